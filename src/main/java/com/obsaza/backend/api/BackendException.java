/*
 * Checked exception that carries only a message; ResponseTest shows throwIfError building one from
 * an exception stored in a Response.
 */
package com.obsaza.backend.api;

/**
 * Signals an error reported by the server side for a request.
 */
public class BackendException extends Exception {

    private static final long serialVersionUID = 1L;

    public BackendException(String message) {
        super(message);
    }
}
