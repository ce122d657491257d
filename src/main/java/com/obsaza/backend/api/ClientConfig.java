/*
 * Extends the gate settings with the interval between event polls, which BackendClient.start
 * reads; the XStream alias maps this class to a client element.
 */
package com.obsaza.backend.api;

import com.obsaza.backend.gate.client.GateConfig;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backend client configuration.
 */
@XStreamAlias("client")
public class ClientConfig extends GateConfig {

    private static final Logger log = LoggerFactory.getLogger(ClientConfig.class);

    /**
     * Polling delay, in ms.
     */
    private int pollingDelay;

    @Override
    protected Logger getLogger() {
        return log;
    }

    public int getPollingDelay() {
        return pollingDelay;
    }

    public void setPollingDelay(int pollingDelay) {
        this.pollingDelay = pollingDelay;
    }

    @Override
    public void validate() {
        // Inherited checks run first; zero passes validateNotNegative here.
        super.validate();
        validateNotNegative("pollingDelay", pollingDelay);
    }

}
