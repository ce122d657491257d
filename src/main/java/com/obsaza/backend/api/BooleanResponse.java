/*
 * Reply carrying one boolean result; the no-argument constructor leaves it false, and errors still
 * come from Response.
 */
package com.obsaza.backend.api;

public class BooleanResponse extends Response {

    private Boolean value = Boolean.FALSE;

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public BooleanResponse() {
    }

    public BooleanResponse(boolean value) {
        this.value = value;
    }

}
