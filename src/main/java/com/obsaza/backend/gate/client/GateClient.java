/*
 * Performs one authenticated request/response exchange with the Gate server per call, each over a
 * fresh TCP connection. The constructor validates the configuration and resolves the host once.
 * sendRequest then opens a socket, wraps both directions in length-prefixed UTF-8 frames and uses
 * the envelope helpers inherited from GateCommon. The server speaks first with a challenge, and
 * the client answers with its id, a password-based handshake response and the request body. The
 * server's reply carries the handshake result and the response body.
 */
package com.obsaza.backend.gate.client;

import com.obsaza.backend.gate.AuthenticationException;
import com.obsaza.backend.gate.Envelope;
import com.obsaza.backend.gate.EnvelopeBody;
import com.obsaza.backend.gate.common.GateCommon;
import com.obsaza.backend.gate.common.Handshake;
import com.obsaza.backend.gate.common.HandshakeStatus;
import com.obsaza.backend.gate.common.LengthPrefixInputStream;
import com.obsaza.backend.gate.common.LengthPrefixOutputStream;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the Gate client.
 */
public class GateClient extends GateCommon {
    private static final Logger log = LoggerFactory.getLogger(GateClient.class);

    /**
     * Both the reader and the writer use this charset, so the text inside every frame is exchanged
     * as UTF-8.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final GateConfig config;
    /**
     * Resolved once in the constructor and final, so a later change in name resolution is not seen
     * by this client.
     */
    private final InetAddress host;

    /**
     * Constructs new Gate client instance using provided Gate configuration. Serialization is performed by
     * {@linkplain com.thoughtworks.xstream.XStream XStream} library. Xstream is thread safe and it can be safely
     * reused also by other components.
     *
     * @param config  Gate configuration instance. Defaults are not validated, therefore this parameter must be
     *                explicitly build and configured.
     * @param xStream Xstream which have to be used for serialization.
     * @throws java.net.UnknownHostException Host name express in config instance is not known.
     */
    public GateClient(GateConfig config, XStream xStream) throws UnknownHostException {
        super(xStream);
        log.info("intializing");
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        // Runs the config's own checks before the host lookup; GateConfig decides what those
        // checks reject.
        config.validate();
        this.config = config;

        // cache host address.
        host = InetAddress.getByName(config.getHostName());

        log.info("intialized");
    }

    /**
     * Sends request to the remote server. This method is thread safe.
     *
     * @param request Request which have to be processed. Must be instance of the class which is decorated by
     *                {@linkplain com.thoughtworks.xstream.annotations.XStreamAlias XStream annotation}
     * @return Response back from server side.
     * @throws com.obsaza.backend.gate.GateProtocolException Unable to handle processing error. This is unrecoverable
     *                                                      error for the client because it can be caused by wrong
     *                                                      client configuration or server collapsing.
     * @throws IOException                                  General I/O error. Cannot be recovered implicitly by the
     *                                                      client. Can be caused by network problems or server lost.
     */
    public EnvelopeBody sendRequest(EnvelopeBody request) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("request begin: " + request);
        }
        if (request == null) {
            throw new IllegalArgumentException("Argument 'request' cannot be null.");
        }
        // Declared outside the try so the finally block can close whatever was opened, even when
        // connecting or a later step fails; closeQuietly skips the ones still null.
        Socket socket = null;
        Reader reader = null;
        Writer writer = null;
        try {
            // connect to remote endpoint and get I/O streams
            socket = new Socket(host, config.getHostPort());
            // Bounds every blocking read on this socket, including the waits for the challenge and
            // for the reply; an expired wait surfaces as an IOException.
            socket.setSoTimeout(config.getSocketTimeout());
            // wrap communication streams by packaging representations
            reader = new InputStreamReader(new LengthPrefixInputStream(socket.getInputStream(), config.getMaxPacketSize()), UTF8);
            // Outgoing bytes stay in LengthPrefixOutputStream until the writer chain is flushed,
            // and are then sent as one frame; the max packet size above limits only incoming
            // frames.
            writer = new OutputStreamWriter(new LengthPrefixOutputStream(socket.getOutputStream()), UTF8);
            // authentication phase - receive challenge
            log.debug("receive handshake challenge");
            // The server speaks first; the client sends nothing until this challenge has been read
            // and parsed.
            Envelope envelope = recvEnvelope(reader);
            // authentication phase - send response and standard request
            log.debug("send handshake response and request object");
            Handshake challengeHandshake = envelope.getHandshake();
            // The response depends on both the configured password and the challenge the server
            // sent on this connection.
            Handshake responseHandshake = Handshake.createResponse(config.getPassword(), challengeHandshake);
            // The received envelope object is reused for the reply, and its client id, handshake
            // and body are all overwritten here.
            envelope.setClientId(config.getClientId());
            envelope.setHandshake(responseHandshake);
            envelope.setBody(request);
            sendEnvelope(writer, envelope);
            // authentication phase - receive response result and standard request
            log.debug("receive handshake result and response object");
            envelope = recvEnvelope(reader);
            Handshake resultHandshake = envelope.getHandshake();
            // Only an explicit Fail status is rejected; any other status lets the body be
            // returned.
            if (resultHandshake.getStatus() == HandshakeStatus.Fail) {
                throw new AuthenticationException("challenge handshake authentication protocol fail");
            }

            if (log.isDebugEnabled()) {
                log.debug("request end: " + request);
            }
            // return response body
            return envelope.getBody();
        } finally {
            // Closed in this order on every path; because closeQuietly swallows close errors, an
            // exception from the try block is the one the caller sees.
            closeQuietly(reader);
            closeQuietly(writer);
            closeQuietly(socket);
        }

    }
}
