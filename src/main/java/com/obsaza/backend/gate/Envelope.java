/*
 * Holds one message of the Gate exchange, which XStream writes and reads under the root element
 * name envelope. GateClient reads a challenge envelope, reuses the same object to send its client
 * id, handshake response and request body, then reads a result envelope whose handshake status and
 * body it inspects.
 */
package com.obsaza.backend.gate;

import com.obsaza.backend.gate.common.Handshake;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Gate Envelope message.
 */
@XStreamAlias("envelope")
public class Envelope {
    /**
     * Sender client id.
     */
    private String clientId;
    /**
     * Message authentication header. This header contains the required field to implement CHAP with one way
     * authentication of the sender.
     */
    private Handshake handshake;
    /**
     * Message body.
     */
    private EnvelopeBody body;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Handshake getHandshake() {
        return handshake;
    }

    public void setHandshake(Handshake handshake) {
        this.handshake = handshake;
    }

    public EnvelopeBody getBody() {
        return body;
    }

    public void setBody(EnvelopeBody body) {
        this.body = body;
    }
}
