/*
 * Drives the backend client from the console: it fills a ClientConfig, starts a BackendClient
 * whose polled events go to ClientTestEventService, and sends one hard restart request for table 5
 * straight through the gate client. It then reads single characters from standard input to run
 * ping, menu, advertisement and password actions. Input ends on 'x' or end of stream, and the
 * finally block closes the client whether the loop ends normally or by an exception.
 */
package com.obsaza.backend;

import com.obsaza.backend.api.BackendClient;
import com.obsaza.backend.api.BackendException;
import com.obsaza.backend.api.ClientConfig;
import com.obsaza.backend.api.constants.RestartMode;
import com.obsaza.backend.api.table.OperationService;
import com.obsaza.backend.api.table.TableEventService;
import com.obsaza.backend.api.web.operation.RequestRestart;
import com.obsaza.backend.data.Menu;
import com.obsaza.backend.gate.AuthenticationException;
import com.obsaza.backend.gate.GateProtocolException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Test client main class.
 */
public class ClientTest {

    private static final Logger log = LoggerFactory.getLogger(ClientTest.class);

    private final TableEventService eventService = new ClientTestEventService();

    private final BackendClient client = new BackendClient();

    /**
     * Runs during construction after client above is initialized, since field initializers execute
     * in declaration order; placing it above client would dereference null.
     */
    private final OperationService operationService = client.getOperationService();

    /**
     * Assigned in start and later changed by changePassword, so it is the same object the client
     * received through setConfig.
     */
    private ClientConfig config;

    public static void main(String[] args) {
        ClientTest test = new ClientTest();
        test.start();
    }

    public void start() {
        try {

            config = new ClientConfig();
            config.setClientId("1");
            // The host comes from the obsaza.host system property, with a fixed default when the
            // property is unset.
            config.setHostName(System.getProperty("obsaza.host", "203.0.113.10"));
            config.setPassword("password");
            config.setHostPort(8080);
            config.setMaxPacketSize(1024 * 1024);
            // 50000 ms, so the first event fetch happens about 50 seconds after start and then
            // roughly every 50 seconds.
            config.setPollingDelay(50000);
            config.setSocketTimeout(15000);

            client.setConfig(config);
            client.setEventService(eventService);
            // Config and event service must be set before start, because start builds the gate
            // client from the config and schedules polling with its delay.
            client.start();

            RequestRestart r = new RequestRestart();
            r.setClientId("1");
            r.setTableId(5);
            r.setMode(RestartMode.Hard);
            // Sent on the raw gate client rather than through OperationService, so the reply is
            // not checked for a server error.
            operationService.getGateClient().sendRequest(r);

            boolean exit = false;

            while (!exit) {

                System.out.println("Usage:\n" +
                        "1 - ping\n" +
                        "2 - request 'GetMenu'\n" +
                        "3 - request 'GetAdvertisements'\n" +
                        "p - change password\n" +
                        "x - exit");

                while (!exit) {

                    // read returns one byte at a time, so the newline after each key also arrives
                    // and matches no case; -1 marks end of input and ends the loop like 'x'.
                    switch (System.in.read()) {
                        case '1':
                            sendPing();
                            break;
                        case '2':
                            sendGetMenu();
                            break;
                        case '3':
                            sendGetAdvertisements();
                            break;
                        case -1:
                        case 'x':
                            exit = true;
                            break;
                        case 'p':
                            changePassword();
                            break;
                    }
                }
            }

        } catch (Exception e) {
            log.error("Unhandled exception", e);
        } finally {
            if (client != null) {
                client.close();
            }

            System.out.println("exit...");
        }
    }

    private void sendPing() {
        try {
            operationService.ping();
            log.info("ping success");
        } catch (AuthenticationException e) {
            log.error("authentication error", e);
        } catch (GateProtocolException e) {
            log.error("protocol error", e);
        } catch (IOException e) {
            log.error("IO error", e);
        }
    }

    private void sendGetMenu() {
        try {
            Menu menu = operationService.getMenu();
            log.info("total products = " + menu.getProductList().size());
        } catch (BackendException e) {
            log.error("server side error", e);
        } catch (IOException e) {
            log.error("IO error", e);
        }
    }

    private void sendGetAdvertisements() {
        try {
            int count = operationService.getAdvertisements().size();
            log.info("total ads = " + count);
        } catch (BackendException e) {
            log.error("server side error", e);
        } catch (IOException e) {
            log.error("IO error", e);
        }
    }

    private void changePassword() throws IOException {
        // The first readLine discards the rest of the line holding the 'p' key, so the second one
        // reads the password typed next.
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        br.readLine();
        System.out.print("Enter password: ");
        String password = br.readLine();
        config.setPassword(password);
    }

}
