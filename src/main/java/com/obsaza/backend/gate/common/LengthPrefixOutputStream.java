/*
 * Collects everything written into one in-memory buffer and, on flush, emits it as a single frame
 * in the format LengthPrefixInputStream reads: a 4-byte big-endian length followed by the bytes.
 * The first four buffer bytes are reserved for that length, so offset starts and resets at 4, and
 * the header is filled in only at flush. Nothing reaches the underlying stream before flush, and a
 * flush with no new data sends no frame.
 */
package com.obsaza.backend.gate.common;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the binary packaging algorithm based on length prefix for output stream.
 */
public class LengthPrefixOutputStream extends FilterOutputStream {
    private static final Logger log = LoggerFactory.getLogger(LengthPrefixOutputStream.class);

    /**
     * Starts empty, grows on the first write, and is kept and reused after each flush.
     */
    private byte[] buffer = new byte[0];

    /**
     * Next write position; it never falls below 4, because the header slots are reserved.
     */
    private int offset = 4;

    public LengthPrefixOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() throws IOException {
        log.trace("close");
        super.close();
    }

    /**
     * See PriorityQueue.
     *
     * @param minCapacity minimum capacity of result buffer.
     */
    private void ensureCapacity(int minCapacity) {
        int oldCapacity = buffer.length;
        // overflow-conscious code
        if (minCapacity - oldCapacity > 0) {
            // Doubling growth: from the empty buffer, the first one-byte write asks for 5, so
            // capacity becomes 5, and the next write doubles it to 10.
            int newCapacity = oldCapacity << 1;
            if (newCapacity - minCapacity < 0) {
                newCapacity = minCapacity;
            }
            // A negative value means doubling overflowed int; a negative request means offset plus
            // length itself passed the int range, which no array can hold.
            if (newCapacity < 0) {
                if (minCapacity < 0) {
                    // overflow
                    throw new OutOfMemoryError();
                }
                // Otherwise the capacity is capped at the largest int so that the request can
                // still be attempted.
                newCapacity = Integer.MAX_VALUE;
            }
            if (log.isTraceEnabled()) {
                log.trace(String.format("reallocate buffer from %d to %d bytes", buffer.length, newCapacity));
            }
            buffer = Arrays.copyOf(buffer, newCapacity);
        }
    }

    @Override
    public void write(int b) throws IOException {
        ensureCapacity(offset + 1);
        buffer[offset++] = (byte) b;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // Rejects ranges outside b before anything is copied, leaving the buffer and offset
        // unchanged.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len - b.length) > 0)) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(offset + len);
        System.arraycopy(b, off, buffer, offset, len);
        offset += len;
    }

    @Override
    public void flush() throws IOException {
        log.trace("flush");
        // Only a flush with buffered data produces a frame; an empty flush just flushes the
        // underlying stream.
        if (offset != 4) {
            wrap();
            // Header and body go out in one write: with 10 bytes buffered, offset is 14, the
            // header says 10, and 14 bytes are written.
            out.write(buffer, 0, offset);
            // Reset for the next frame; old bytes stay in the buffer but are overwritten before
            // they could be sent again.
            offset = 4;
        }
        out.flush();
    }

    private void wrap() {
        // The length excludes the four header bytes; putInt writes it big-endian into buffer
        // positions 0 to 3.
        int length = offset - 4;
        ByteBuffer prefix = ByteBuffer.wrap(buffer, 0, 4).order(ByteOrder.BIG_ENDIAN);
        prefix.putInt(length);
    }

}
