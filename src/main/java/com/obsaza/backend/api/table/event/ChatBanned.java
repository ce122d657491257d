/*
 * Payload-free event that tells the table service the chat ban took effect.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

public class ChatBanned extends Event {
    /**
     * The cast throws unless the service is a TableEventService.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).chatBanned();
    }
}
