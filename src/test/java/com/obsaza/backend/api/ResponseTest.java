/*
 * Checks that throwIfError turns an exception stored in a Response into a BackendException whose
 * message is the exception's class name and message joined by a colon, here java.io.IOException:
 * closed.
 */
package com.obsaza.backend.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ResponseTest {

    @Test
    void serverExceptionIsThrownAsBackendException() {
        Response response = new Response();
        response.setException(new IOException("closed"));
        BackendException e = assertThrows(BackendException.class, response::throwIfError);
        assertEquals("java.io.IOException: closed", e.getMessage());
    }
}
