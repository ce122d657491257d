/*
 * Payload-free event that tells the table service the resources changed.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

public class ResourcesChanged extends Event {
    /**
     * Any EventService other than a TableEventService fails the cast.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).resourcesChanged();
    }
}
