/*
 * Owns one OperationService and, once started, a GateClient plus a timer that calls
 * OperationService.fetchEvents at the configured polling delay. setConfig and setEventService must
 * come before start. start and close are synchronized and use timerTask as the started flag, so a
 * second start or a second close is logged and ignored.
 */
package com.obsaza.backend.api;

import com.obsaza.backend.api.table.BackendXStreamFactory;
import com.obsaza.backend.api.table.OperationService;
import com.obsaza.backend.gate.client.GateClient;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages operation service.
 */
public class BackendClient {

    private static final Logger log = LoggerFactory.getLogger(BackendClient.class);

    private final OperationService operationService = new OperationService();

    private ClientConfig config;

    /**
     * Daemon thread, so pending polls never keep the JVM alive; once cancelled in close it cannot
     * schedule again, so this instance cannot be restarted.
     */
    private final Timer pollingTimer = new Timer("polling", true);

    private TimerTask timerTask;

    public OperationService getOperationService() {
        return operationService;
    }

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public void setEventService(EventService eventService) {
        if (eventService == null)
            throw new IllegalArgumentException("eventService cannot be null");
        operationService.setEventService(eventService);
    }

    public synchronized void start() throws IOException {

        log.info("starting");

        if (timerTask != null) {
            log.info("already started");
            return;
        }

        GateClient gateClient = new GateClient(config, BackendXStreamFactory.getXStream());
        operationService.setGateClient(gateClient);

        timerTask = new TimerTask() {
            @Override
            public void run() {
                operationService.fetchEvents();
            }
        };

        long delay = config.getPollingDelay();
        // Fixed-delay scheduling: the first fetch runs after delay ms and each next one delay ms
        // after the previous run began; Timer rejects a negative delay and a period of zero.
        pollingTimer.schedule(timerTask, delay, delay);

        log.info("started");
    }

    public synchronized void close() {

        log.info("closing");

        if (timerTask == null) {
            log.info("already closed");
            return;
        }

        pollingTimer.cancel();
        pollingTimer.purge();
        timerTask = null;

        log.info("closed");
    }

}
