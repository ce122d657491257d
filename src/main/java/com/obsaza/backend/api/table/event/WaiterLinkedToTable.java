/*
 * Server event naming the waiter now linked to the table, by numeric id and by name.
 */
package com.obsaza.backend.api.table.event;

import com.obsaza.backend.api.Event;
import com.obsaza.backend.api.EventService;
import com.obsaza.backend.api.table.TableEventService;

/**
 * A waiter was linked to the table. Dispatch forwards both fields to TableEventService unchanged.
 */
public class WaiterLinkedToTable extends Event {
    private int waiterId;
    private String waiterName;

    public int getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(int waiterId) {
        this.waiterId = waiterId;
    }

    public String getWaiterName() {
        return waiterName;
    }

    public void setWaiterName(String waiterName) {
        this.waiterName = waiterName;
    }

    /**
     * The cast assumes the service is a TableEventService, and any other EventService gives
     * ClassCastException; unset fields are passed too, as an id of 0 and a null name.
     */
    @Override
    public void dispatch(EventService eventService) {
        ((TableEventService) eventService).waiterLinkedToTable(waiterId, waiterName);
    }
}
