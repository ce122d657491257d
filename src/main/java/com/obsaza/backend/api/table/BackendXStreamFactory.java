/*
 * Builds the single XStream instance that serializes all client traffic, and BackendClient hands
 * it to every GateClient it creates. The instance is configured once in the static initializer, so
 * every alias is in place before getXStream first returns. Most wire types are registered under
 * their simple class name, while Envelope and GetAdvertisementsResponse are configured from their
 * own XStream annotations instead.
 */
package com.obsaza.backend.api.table;

import com.obsaza.backend.api.BooleanResponse;
import com.obsaza.backend.api.FetchEvents;
import com.obsaza.backend.api.FetchEventsResponse;
import com.obsaza.backend.api.Ping;
import com.obsaza.backend.api.Response;
import com.obsaza.backend.api.table.event.AdvertisementsChanged;
import com.obsaza.backend.api.table.event.ChatBanned;
import com.obsaza.backend.api.table.event.ChatClosed;
import com.obsaza.backend.api.table.event.ChatMessageReceived;
import com.obsaza.backend.api.table.event.ChatUserListChanged;
import com.obsaza.backend.api.table.event.CompanyInfoChanged;
import com.obsaza.backend.api.table.event.MapChanged;
import com.obsaza.backend.api.table.event.MenuChanged;
import com.obsaza.backend.api.table.event.OrderAdded;
import com.obsaza.backend.api.table.event.OrderListChanged;
import com.obsaza.backend.api.table.event.ResourcesChanged;
import com.obsaza.backend.api.table.event.RestartRequested;
import com.obsaza.backend.api.table.event.StaffCallConfirmed;
import com.obsaza.backend.api.table.event.TableSessionClosed;
import com.obsaza.backend.api.table.event.TableSessionOpened;
import com.obsaza.backend.api.table.event.WaiterLinkedToTable;
import com.obsaza.backend.api.table.operation.CallStaff;
import com.obsaza.backend.api.table.operation.CloseTableSession;
import com.obsaza.backend.api.table.operation.EditChatUser;
import com.obsaza.backend.api.table.operation.ExitChat;
import com.obsaza.backend.api.table.operation.GetAdvertisements;
import com.obsaza.backend.api.table.operation.GetAdvertisementsResponse;
import com.obsaza.backend.api.table.operation.GetChatUserList;
import com.obsaza.backend.api.table.operation.GetChatUserListResponse;
import com.obsaza.backend.api.table.operation.GetCompanyInfo;
import com.obsaza.backend.api.table.operation.GetCompanyInfoResponse;
import com.obsaza.backend.api.table.operation.GetMap;
import com.obsaza.backend.api.table.operation.GetMapResponse;
import com.obsaza.backend.api.table.operation.GetMenu;
import com.obsaza.backend.api.table.operation.GetMenuResponse;
import com.obsaza.backend.api.table.operation.GetOrderList;
import com.obsaza.backend.api.table.operation.GetOrderListResponse;
import com.obsaza.backend.api.table.operation.GetResources;
import com.obsaza.backend.api.table.operation.GetResourcesResponse;
import com.obsaza.backend.api.table.operation.OpenTableSession;
import com.obsaza.backend.api.table.operation.PlaceOrder;
import com.obsaza.backend.api.table.operation.SendChatMessage;
import com.obsaza.backend.api.table.operation.StartChat;
import com.obsaza.backend.api.table.operation.StatData;
import com.obsaza.backend.gate.Envelope;
import com.thoughtworks.xstream.XStream;

public class BackendXStreamFactory {

    /**
     * Initialized when the class loads; all users share this instance, so a mapping added
     * elsewhere after startup would change the format for every gate client.
     */
    private static final XStream xStream = createXStream();

    public static XStream getXStream() {
        return xStream;
    }

    private static XStream createXStream() {

        XStream xStream = new XStream();

        // Default security denies unknown types when reading; the wildcard then allows
        // com.obsaza.backend and all its subpackages. A type from any other package met in incoming
        // XML is rejected, so a new wire class outside this tree needs its own allow rule.
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypesByWildcard(new String[] { "com.obsaza.backend.**" });

        // Envelope's annotations set how the outer wrapper is named and laid out, so its element
        // name comes from there rather than from alias below.
        xStream.processAnnotations(Envelope.class);

        // events
        alias(xStream, AdvertisementsChanged.class);
        // Event types: a FetchEventsResponse lists these, and each event element is turned back
        // into the class registered under its name, so incoming XML must use the same simple
        // names.
        alias(xStream, ChatBanned.class);
        alias(xStream, ChatClosed.class);
        alias(xStream, ChatMessageReceived.class);
        alias(xStream, ChatUserListChanged.class);
        alias(xStream, CompanyInfoChanged.class);
        alias(xStream, MapChanged.class);
        alias(xStream, MenuChanged.class);
        alias(xStream, OrderAdded.class);
        alias(xStream, OrderListChanged.class);
        alias(xStream, RestartRequested.class);
        alias(xStream, ResourcesChanged.class);
        alias(xStream, StaffCallConfirmed.class);
        alias(xStream, TableSessionClosed.class);
        alias(xStream, TableSessionOpened.class);
        alias(xStream, WaiterLinkedToTable.class);

        // requests and responses
        alias(xStream, BooleanResponse.class);
        // Requests are written and responses read under these names; a type left out here would be
        // written under its fully qualified class name.
        alias(xStream, CallStaff.class);
        alias(xStream, CloseTableSession.class);
        alias(xStream, EditChatUser.class);
        alias(xStream, ExitChat.class);
        alias(xStream, FetchEvents.class);
        alias(xStream, FetchEventsResponse.class);
        alias(xStream, GetAdvertisements.class);
        // Registered through its own annotations instead of alias, so its element name and field
        // mapping are defined on that class.
        xStream.processAnnotations(GetAdvertisementsResponse.class);
        alias(xStream, GetChatUserList.class);
        alias(xStream, GetChatUserListResponse.class);
        alias(xStream, GetCompanyInfo.class);
        alias(xStream, GetCompanyInfoResponse.class);
        alias(xStream, GetMap.class);
        alias(xStream, GetMapResponse.class);
        alias(xStream, GetMenu.class);
        alias(xStream, GetMenuResponse.class);
        alias(xStream, GetOrderList.class);
        alias(xStream, GetOrderListResponse.class);
        alias(xStream, GetResources.class);
        alias(xStream, GetResourcesResponse.class);
        alias(xStream, OpenTableSession.class);
        alias(xStream, Ping.class);
        alias(xStream, PlaceOrder.class);
        // The base Response is aliased too, so a reply carrying only an error can be read;
        // sendRequest in OperationService casts every reply it checks to Response.
        alias(xStream, Response.class);
        alias(xStream, SendChatMessage.class);
        alias(xStream, StartChat.class);
        alias(xStream, StatData.class);

        return xStream;
    }

    /**
     * Uses getSimpleName, so Ping.class becomes element 'Ping' and a nested class drops its outer
     * name; two registered classes with the same simple name would share one element name, and the
     * one registered last wins when reading.
     */
    private static void alias(XStream xStream, Class<?> clazz) {
        xStream.alias(clazz.getSimpleName(), clazz);
    }

}
