/*
 * Request for staff at a table, with a type string saying what is wanted.
 */
package com.obsaza.backend.api.table.operation;

import com.obsaza.backend.api.Request;

public class CallStaff extends Request {
    public final static String CALL_WAITER = "call_waiter";
    public final static String CALL_HOOKAH = "call_hookah";
    public final static String CHECK = "check";

    /**
     * The constants above define three values, but setType stores any string, null included.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
