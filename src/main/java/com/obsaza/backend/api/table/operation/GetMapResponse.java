/*
 * Response carrying the map as a list of Room objects, each holding only a name; the list is
 * stored as given.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Response;
import com.obsaza.backend.data.Room;

import java.util.List;

/**
 * Response wrapping the rooms of the map.
 */
public class GetMapResponse extends Response {

    private List<Room> rooms;

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }
}
