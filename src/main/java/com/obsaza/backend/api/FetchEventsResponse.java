/*
 * Response holding the event list for one fetch; setEvents keeps the caller's list itself rather
 * than a copy, so later changes to that list show through.
 */
package com.obsaza.backend.api;

import java.util.List;

/**
 * Events queued for the client since its previous FetchEvents; null when there are none.
 */
public class FetchEventsResponse extends Response {

    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
