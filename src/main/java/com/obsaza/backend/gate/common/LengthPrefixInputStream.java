/*
 * Turns a stream of frames back into one continuous byte stream; each frame is a 4-byte big-endian
 * length followed by that many body bytes. Every read first calls readLengthPrefix, which loads
 * the next header once the current body is used up, and no read goes past the remaining body. As a
 * result, a caller never consumes header bytes as data. bodySize is the shared state, holding the
 * bytes left in the current frame. A header that is negative, or larger than the configured
 * maximum, raises GateProtocolException, and an end of stream where a header is expected reads as
 * -1.
 */
package com.obsaza.backend.gate.common;

import com.obsaza.backend.gate.GateProtocolException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the the binary packaging algorithm based on length prefix for input stream.
 */

public class LengthPrefixInputStream extends FilterInputStream {
    private static final Logger log = LoggerFactory.getLogger(LengthPrefixInputStream.class);

    /**
     * Header buffer reused for every frame; headWrap views the same array, so getInt reads what
     * the header loop just filled.
     */
    private byte[] head = new byte[4];
    private ByteBuffer headWrap = ByteBuffer.wrap(head).order(ByteOrder.BIG_ENDIAN);
    /**
     * Zero or negative turns the upper size check off; GateClient passes its configured max packet
     * size.
     */
    private final int maxBodySize;
    /**
     * Bytes still unread in the current frame body; 0 means the next read must fetch a header
     * first.
     */
    private int bodySize;

    
    public LengthPrefixInputStream(InputStream in, int maxBodySize) {
        super(in);
        this.maxBodySize = maxBodySize;
    }

    /**
     * Reports the bytes left in the current frame, not what the socket has buffered, and never
     * blocks; between frames it returns 0 even if more data is waiting.
     */
    @Override
    public int available() throws IOException {
        if (log.isTraceEnabled()) {
            int readed = in.available();
            log.trace("available = " + readed + ", body = " + bodySize);
        }
        return bodySize;
    }

    @Override
    public void close() throws IOException {
        log.trace("close");
        super.close();
    }

    @Override
    public int read() throws IOException {
        log.warn("read byte");
        int next = -1;
        // Yields -1 when the stream ended before a complete header.
        if (readLengthPrefix()) {
            next = in.read();
            if (next != -1) {
                bodySize--;
            }
        }
        return next;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (log.isTraceEnabled()) {
            log.trace("read requested = " + len);
        }
        int readSize = -1;
        if (readLengthPrefix()) {
            // Clamping keeps this read inside the current frame: with 256 body bytes left, a
            // request for 1024 returns at most 256, and the next call starts with a new header.
            if (len > bodySize) {
                // try fulfill whole body
                len = bodySize;
            }
            // This read may return fewer bytes than asked; bodySize then stays positive, and the
            // next read continues the same body without a header.
            readSize = in.read(b, off, len);
            if (readSize != -1) {
                bodySize -= readSize;
            }
        }
        if (log.isTraceEnabled()) {
            log.trace("read = " + readSize + ", body = " + bodySize);
        }
        return readSize;
    }

    private boolean readLengthPrefix() throws IOException {
        // Looping while bodySize is 0 skips zero-length frames: their header is consumed and the
        // next header is read straight away.
        while (bodySize == 0) {
            // Keeps reading until all four header bytes have arrived, since one read may return
            // fewer; a stream that ends partway through a header is treated like a clean end.
            for (int offset = 0; offset < head.length; ) {
                int readed = in.read(head, offset, head.length - offset);
                if (readed == -1) {
                    // end of stream before meet length prefix.
                    return false;
                }
                offset += readed;
            }
            // Big-endian, so the header bytes 00 00 01 00 give a body size of 256.
            bodySize = headWrap.getInt(0);
            validateLengthPrefix();
            if (log.isTraceEnabled()) {
                log.trace("length prefix = " + bodySize);
            }
        }
        return true;
    }

    private void validateLengthPrefix() throws GateProtocolException {
        if (bodySize < 0) {
            throw new GateProtocolException("Packet body length is less than zero");
        }
        // The length should be always checked for the security purposes. Even zero length should be considered
        // as valid. In some applications null objects are meaningful
        if (bodySize > maxBodySize && maxBodySize > 0) {
            // With maxBodySize 65536, a header announcing 70000 bytes fails here before any body
            // byte is read.
            throw new GateProtocolException("Packet body length " + bodySize + " is larger than maximum packet body size " + maxBodySize);
        }
    }

}
