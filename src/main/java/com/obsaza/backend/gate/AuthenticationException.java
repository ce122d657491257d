/*
 * IOException subtype for a refused handshake; because it is an IOException, it passes through
 * methods that declare only IOException, as the wrong-password test shows with ping.
 */
package com.obsaza.backend.gate;

import java.io.IOException;

/**
 * Signals that the server refused the challenge handshake, for example on a wrong password.
 */
public class AuthenticationException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs an AuthenticationException with the specified detail message.
     *
     * @param message the detail message
     */
    public AuthenticationException(String message) {
        super(message);
    }
}
