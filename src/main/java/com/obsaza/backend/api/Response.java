/*
 * Base reply that carries a server failure as text: setException records it, and throwIfError
 * turns it into a BackendException on the client.
 */
package com.obsaza.backend.api;

import com.obsaza.backend.gate.EnvelopeBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base response class.
 */
public class Response extends EnvelopeBody {

    private static final Logger log = LoggerFactory.getLogger(Response.class);

    private String error;

    public void setException(Throwable e) {
        if (e != null) {

            log.error("Error in server code", e);

            // Example: an IllegalStateException with message 'closed' becomes
            // 'java.lang.IllegalStateException: closed'; a null message leaves just the class
            // name, and a null Throwable clears the error.
            StringBuilder errorBuilder = new StringBuilder(e.getClass().getName());
            String msg = e.getMessage();
            if (msg != null)
                errorBuilder.append(": ").append(msg);

            error = errorBuilder.toString();
        } else {
            error = null;
        }
    }

    public void throwIfError() throws BackendException {
        if (error != null)
            throw new BackendException(error);
    }
}
