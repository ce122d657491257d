/*
 * Table event carrying a RestartMode, which dispatch hands to the table service's
 * restartRequested.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.constants.RestartMode;
import com.obsaza.backend.api.table.TableEventService;

public class RestartRequested extends Event {
    /**
     * Null until setMode is called, and dispatch passes it on as is.
     */
    private RestartMode mode;

    /**
     * The cast throws unless the service is a TableEventService.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).restartRequested(mode);
    }

    public RestartMode getMode() {
        return mode;
    }

    public void setMode(RestartMode mode) {
        this.mode = mode;
    }
}
