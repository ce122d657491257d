/*
 * Sets every required string so that validate can fail only on the polling delay; the numeric
 * settings left at 0 pass, and -1 must give IllegalArgumentException.
 */
package com.obsaza.backend.api;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ClientConfigTest {

    @Test
    void negativePollingDelayIsRejected() {
        ClientConfig config = new ClientConfig();
        config.setClientId("1");
        config.setHostName("localhost");
        config.setPassword("password");
        config.setPollingDelay(-1);
        assertThrows(IllegalArgumentException.class, config::validate);
    }
}
