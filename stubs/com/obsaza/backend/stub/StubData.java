/*
 * Reads one XML file with XStream into a single object, mapping short element names onto the data
 * classes.
 */
package com.obsaza.backend.stub;

import com.obsaza.backend.data.Advertisement;
import com.obsaza.backend.data.Menu;
import com.obsaza.backend.data.Product;
import com.obsaza.backend.data.Resource;
import com.obsaza.backend.data.Room;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in backend serves, read from its data file (stubs/backend-data.xml).
 */
class StubData {

    Menu menu;
    List<Advertisement> advertisements;
    List<Resource> resources;
    Map<String, String> properties;
    List<Room> rooms;

    static StubData load(Path file) throws IOException {
        XStream xStream = new XStream();
        xStream.allowTypesByWildcard(new String[] { "com.obsaza.backend.**" });
        xStream.alias("backend", StubData.class);
        xStream.alias("product", Product.class);
        xStream.alias("advertisement", Advertisement.class);
        xStream.alias("resource", Resource.class);
        xStream.alias("room", Room.class);
        try (Reader reader = Files.newBufferedReader(file)) {
            return (StubData) xStream.fromXML(reader);
        }
    }
}
