/*
 * Runs a three-step challenge-response exchange. The server calls createChallenge and sends the
 * result, the client answers with createResponse, and the server checks that answer with accepts
 * on its own challenge handshake, then sends createResult. Handshakes are built only through the
 * static factories and have no setters, so what each one holds is fixed at creation. Both sides
 * must hash with the same digest method for the comparison to match.
 */
package com.obsaza.backend.gate.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;

/**
 * Envelope authentication header. The server sends a random challenge, the client answers with a digest of that
 * challenge and its password, so the password itself never crosses the wire, and the server replies with the result.
 */
public class Handshake {

    /**
     * One generator shared by every challenge created in the process.
     */
    private static final SecureRandom random = new SecureRandom();

    private HandshakeStatus status;
    private String challenge;
    private String response;

    private Handshake(HandshakeStatus status) {
        this.status = status;
    }

    public HandshakeStatus getStatus() {
        return status;
    }

    /**
     * Creates a challenge handshake holding a new random challenge.
     *
     * @return Handshake with status Challenge.
     */
    public static Handshake createChallenge() {
        // Sixteen random bytes become 32 lowercase hex characters, two digits per byte.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        Handshake handshake = new Handshake(HandshakeStatus.Challenge);
        handshake.challenge = HexFormat.of().formatHex(bytes);
        return handshake;
    }

    /**
     * Answers a challenge using the password.
     *
     * @param password           Client password.
     * @param challengeHandshake Handshake received from the server.
     * @return Handshake with status Response.
     */
    public static Handshake createResponse(String password, Handshake challengeHandshake) {
        Handshake handshake = new Handshake(HandshakeStatus.Response);
        // The challenge is copied back with the answer; accepts does not read it and checks
        // against its own challenge instead.
        handshake.challenge = challengeHandshake.challenge;
        handshake.response = digest(challengeHandshake.challenge, password);
        return handshake;
    }

    /**
     * Creates the result handshake which the server sends back.
     *
     * @param success Whether the response was accepted.
     * @return Handshake with status Success or Fail.
     */
    public static Handshake createResult(boolean success) {
        // Result handshakes carry no challenge and no response; both stay null.
        return new Handshake(success ? HandshakeStatus.Success : HandshakeStatus.Fail);
    }

    /**
     * Checks the response handshake against this challenge and the password.
     *
     * @param password          Expected client password.
     * @param responseHandshake Handshake received from the client, may be null.
     * @return true when the response answers this challenge with that password.
     */
    public boolean accepts(String password, Handshake responseHandshake) {
        // A null handshake, a status other than Response, or a null response gives false before
        // any hashing. The expected digest is recomputed from this handshake's challenge, so
        // accepts must be called on the handshake from createChallenge; one without a challenge
        // throws NullPointerException. MessageDigest.isEqual gives false when the lengths differ.
        return responseHandshake != null && responseHandshake.status == HandshakeStatus.Response
                && responseHandshake.response != null
                && MessageDigest.isEqual(digest(challenge, password).getBytes(StandardCharsets.UTF_8),
                        responseHandshake.response.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hashes the UTF-8 bytes of the challenge, then the password, with SHA-256 and returns the
     * 32-byte digest as 64 lowercase hex characters. Both sides must produce identical text, so
     * the order and the letter case matter.
     */
    private static String digest(String challenge, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(challenge.getBytes(StandardCharsets.UTF_8));
            md.update(password.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrapping is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
