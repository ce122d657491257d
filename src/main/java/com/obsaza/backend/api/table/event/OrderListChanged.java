/*
 * Payload-free event that tells the table service the order list changed.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

public class OrderListChanged extends Event {
    /**
     * Any EventService other than a TableEventService fails the cast.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).orderListChanged();
    }
}
