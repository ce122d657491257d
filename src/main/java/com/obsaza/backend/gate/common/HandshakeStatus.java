package com.obsaza.backend.gate.common;

/**
 * Enumerate all possible states of the handshake
 */
public enum HandshakeStatus {
    Challenge,
    Response,
    Success,
    Fail
}
