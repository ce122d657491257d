/*
 * Each accepted connection is served to the end before the next accept, so one slow client holds
 * up the rest until the 15-second read timeout. Envelopes pass as UTF-8 text through the
 * LengthPrefix streams. The handler runs only when the handshake check passes. close() ends the
 * loop because accept then throws and isClosed is true.
 */
package com.obsaza.backend.stub;

import com.obsaza.backend.gate.Envelope;
import com.obsaza.backend.gate.EnvelopeBody;
import com.obsaza.backend.gate.common.GateCommon;
import com.obsaza.backend.gate.common.Handshake;
import com.obsaza.backend.gate.common.LengthPrefixInputStream;
import com.obsaza.backend.gate.common.LengthPrefixOutputStream;
import com.thoughtworks.xstream.XStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server side of the gate protocol, part of the stand-in backend: it listens on a loopback port and answers one
 * request per connection, on its own thread, one connection after another.
 */
class StubGate extends GateCommon implements Closeable {
    private static final Logger log = LoggerFactory.getLogger(StubGate.class);

    private static final int MAX_PACKET_SIZE = 1024 * 1024;
    private static final int SOCKET_TIMEOUT = 15000;

    private final ServerSocket serverSocket;
    private final String password;
    /**
     * Answers the request body sent by the client id.
     */
    private final BiFunction<String, EnvelopeBody, EnvelopeBody> handler;

    StubGate(String name, int port, XStream xStream, String password,
             BiFunction<String, EnvelopeBody, EnvelopeBody> handler) throws IOException {
        super(xStream);
        this.password = password;
        this.handler = handler;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::acceptLoop, name).start();
        log.info(name + " listening on port " + getPort());
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                serve(socket);
            } catch (IOException | RuntimeException e) {
                if (!serverSocket.isClosed()) {
                    log.warn("connection failed", e);
                }
            }
        }
    }

    /**
     * Sends a challenge, reads the request envelope and answers Success with the response body, or Fail with no
     * body when the handshake response does not match the password.
     */
    private void serve(Socket socket) throws IOException {
        socket.setSoTimeout(SOCKET_TIMEOUT);
        Reader reader = new InputStreamReader(
                new LengthPrefixInputStream(socket.getInputStream(), MAX_PACKET_SIZE), StandardCharsets.UTF_8);
        Writer writer = new OutputStreamWriter(
                new LengthPrefixOutputStream(socket.getOutputStream()), StandardCharsets.UTF_8);
        Handshake challenge = Handshake.createChallenge();
        Envelope envelope = new Envelope();
        envelope.setHandshake(challenge);
        sendEnvelope(writer, envelope);

        Envelope request = recvEnvelope(reader);
        boolean success = challenge.accepts(password, request.getHandshake());
        Envelope reply = new Envelope();
        reply.setHandshake(Handshake.createResult(success));
        if (success) {
            reply.setBody(handler.apply(request.getClientId(), request.getBody()));
        } else {
            log.warn("client " + request.getClientId() + " failed authentication");
        }
        sendEnvelope(writer, reply);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
