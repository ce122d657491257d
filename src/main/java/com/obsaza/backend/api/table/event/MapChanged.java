/*
 * Payload-free event that tells the table service the map changed.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

public class MapChanged extends Event {
    /**
     * The cast throws unless the service is a TableEventService.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).mapChanged();
    }
}
