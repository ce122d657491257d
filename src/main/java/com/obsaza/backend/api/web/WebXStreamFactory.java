/*
 * Builds one shared XStream for converting web operations and responses to and from XML. It is
 * configured fully in a static initializer, and getXStream always returns that same instance. Type
 * security starts from deny-all, then admits nulls, primitives, arrays, collections, maps, a few
 * value types and the project's own packages, and each web operation class is aliased by its
 * simple name.
 */
package com.obsaza.backend.api.web;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.api.web.operation.AdvertisementsChanged;
import com.obsaza.backend.api.web.operation.ChatBanned;
import com.obsaza.backend.api.web.operation.CloseTableSession;
import com.obsaza.backend.api.web.operation.CompanyInfoChanged;
import com.obsaza.backend.api.web.operation.MapChanged;
import com.obsaza.backend.api.web.operation.MenuChanged;
import com.obsaza.backend.api.web.operation.OpenTableSession;
import com.obsaza.backend.api.web.operation.OrderListChanged;
import com.obsaza.backend.api.web.operation.RequestRestart;
import com.obsaza.backend.api.web.operation.ResetMenu;
import com.obsaza.backend.api.web.operation.ResourcesChanged;
import com.obsaza.backend.api.web.operation.StaffCallConfirmed;
import com.obsaza.backend.api.web.operation.SynchronizeMenu;
import com.obsaza.backend.api.web.operation.WaiterLinkedToTable;
import com.obsaza.backend.gate.Envelope;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class WebXStreamFactory {

    private static final XStream xStream = createXStream();

    public static XStream getXStream() {
        return xStream;
    }

    private static XStream createXStream() {
        XStream xStream = new XStream();
        // NONE clears every permission granted so far, so it must come first, and placed later it
        // would revoke the allowances below.
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.addPermission(ArrayTypePermission.ARRAYS);
        // Hierarchy rules admit implementations such as ArrayList or HashMap, unlike allowTypes,
        // which matches the listed classes exactly.
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypeHierarchy(Map.class);
        xStream.allowTypes(new Class[] {String.class, Date.class, BigDecimal.class, BigInteger.class});
        // This admits every class in com.obsaza.backend and its subpackages, including the
        // operation classes aliased below.
        xStream.allowTypesByWildcard(new String[] {"com.obsaza.backend.**"});
        // Reads the XStream annotations declared on Envelope so that its mapping applies to this
        // instance.
        xStream.processAnnotations(Envelope.class);

        // These are the web.operation classes, not the same-named table classes, so an element
        // such as CloseTableSession maps to the web.operation class.
        alias(xStream, AdvertisementsChanged.class);
        alias(xStream, ChatBanned.class);
        alias(xStream, CloseTableSession.class);
        alias(xStream, CompanyInfoChanged.class);
        alias(xStream, MapChanged.class);
        alias(xStream, MenuChanged.class);
        alias(xStream, OpenTableSession.class);
        alias(xStream, OrderListChanged.class);
        alias(xStream, ResetMenu.class);
        alias(xStream, ResourcesChanged.class);
        alias(xStream, StaffCallConfirmed.class);
        alias(xStream, SynchronizeMenu.class);
        alias(xStream, WaiterLinkedToTable.class);
        alias(xStream, RequestRestart.class);
        xStream.alias("Response", Response.class);
        return xStream;
    }

    /**
     * Uses the simple class name as the XML element name, dropping the package.
     */
    private static void alias(XStream xStream, Class<?> clazz) {
        xStream.alias(clazz.getSimpleName(), clazz);
    }
}
