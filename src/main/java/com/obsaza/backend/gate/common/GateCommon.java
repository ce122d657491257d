/*
 * Shared base for Gate endpoints that moves Envelope objects over text streams with XStream.
 * sendEnvelope and recvEnvelope wrap the given stream in a LogWriter or LogReader and turn any
 * XStreamException into a GateProtocolException. They close that wrapper in a finally block. The
 * caller remains responsible for the underlying streams and socket, which the closeQuietly helpers
 * close without letting close errors escape. Subclasses such as GateClient supply the XStream
 * instance through the constructor.
 */
package com.obsaza.backend.gate.common;

import com.obsaza.backend.gate.Envelope;
import com.obsaza.backend.gate.GateProtocolException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.Closeable;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

/**
 * Implementation of the Gate common communication primitives.
 */
public class GateCommon {

    /**
     * Used for every envelope in both directions, so its aliases and types must match what the
     * other endpoint writes and expects.
     */
    protected final XStream xStream;

    /**
     * Rejects null so that the send and receive helpers need no null check.
     */
    protected GateCommon(XStream xStream) {
        if (xStream == null) {
            throw new IllegalArgumentException("xStream cannot be null");
        }
        this.xStream = xStream;
    }

    /**
     * Serialize and sends Envelope object. Note that procedure does not flush or close stream. A caller is responsible
     * for cleanup after this method completed.
     *
     * @param writer   Text serializing writer.
     * @param envelope Object which have to be serialized.
     * @throws com.obsaza.backend.gate.GateProtocolException
     *          Unable to serialize object. This problem cannot be recovered and is caused by client side.
     */
    protected void sendEnvelope(Writer writer, Envelope envelope) throws GateProtocolException {
        LogWriter logWriter = new LogWriter(writer);
        try {
            // Serialization goes through the LogWriter wrapper rather than directly to the given
            // writer.
            xStream.toXML(envelope, logWriter);
        } catch (XStreamException ex) {
            // Callers that already declare IOException receive this without any extra handling.
            throw new GateProtocolException();
        } finally {
            logWriter.close();
        }
    }

    /**
     * Receives and deserialize Envelope object. Note that procedure does not close stream. A caller is responsible
     * for cleanup after this method completed.
     *
     * @param reader Text serializing reader.
     * @return Object which have been deserialized.
     * @throws com.obsaza.backend.gate.GateProtocolException
     *          Unable to deserialize object. This problem cannot be recovered and is caused by server side.
     */
    protected Envelope recvEnvelope(Reader reader) throws GateProtocolException {
        LogReader logReader = new LogReader(reader);
        try {
            // The cast expects an envelope root; a document with another root object fails with
            // ClassCastException, which this catch does not convert.
            return (Envelope) xStream.fromXML(logReader);
        } catch (XStreamException ex) {
            throw new GateProtocolException();
        } finally {
            logReader.close();
        }
    }

    /**
     * Null-tolerant close that swallows every exception, used in finally blocks so a close failure
     * cannot replace the original error.
     */
    protected static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same behavior for sockets; for a Socket argument, Java picks this overload as the more
     * specific match.
     */
    protected static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }


}
