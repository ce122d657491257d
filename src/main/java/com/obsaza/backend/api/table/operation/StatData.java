/*
 * Request holding named counters as a name-to-count map, stored as given; BackendClientTest sends
 * one counter in a HashMap.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

import java.util.Map;

/**
 * Statistics counters sent by the table, by name.
 */
public class StatData extends Request {
    private Map<String, Integer> data;

    public Map<String, Integer> getData() {
        return data;
    }

    public void setData(Map<String, Integer> data) {
        this.data = data;
    }
}
