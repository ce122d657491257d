/*
 * Writes bytes through LengthPrefixOutputStream and reads them back through
 * LengthPrefixInputStream, whose second argument is the maximum body size. The reader joins packet
 * bodies into one continuous stream and skips empty packets. A length that is negative or above
 * the maximum is rejected with GateProtocolException.
 */
package com.obsaza.backend.gate.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obsaza.backend.gate.GateProtocolException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class LengthPrefixStreamTest {

    @Test
    void textSentInSeveralFlushesReadsBackWhole() throws IOException {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        LengthPrefixOutputStream out = new LengthPrefixOutputStream(wire);
        out.write("<envelope>".getBytes(StandardCharsets.UTF_8));
        out.flush();
        out.write("žluťoučký".getBytes(StandardCharsets.UTF_8));
        out.flush();
        // A flush with nothing written since the previous one must add nothing to the text read
        // back.
        out.flush();
        out.write('>');
        out.flush();

        InputStream in = new LengthPrefixInputStream(new ByteArrayInputStream(wire.toByteArray()), 100);
        assertEquals("<envelope>žluťoučký>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    void emptyPacketCarriesNoBytes() throws IOException {
        // Ten bytes: a 4-byte length of 0, a 4-byte length of 2, then the two body bytes;
        // ByteBuffer writes ints big-endian by default.
        byte[] wire = ByteBuffer.allocate(10).putInt(0).putInt(2).put((byte) 'a').put((byte) 'b').array();
        InputStream in = new LengthPrefixInputStream(new ByteArrayInputStream(wire), 100);
        assertEquals('a', in.read());
        assertEquals('b', in.read());
        assertEquals(-1, in.read());
    }

    @Test
    void invalidLengthPrefixIsRejected() {
        assertThrows(GateProtocolException.class, () -> readPacketOfLength(-1, 100));
        // 101 is one past the limit of 100.
        assertThrows(GateProtocolException.class, () -> readPacketOfLength(101, 100));
    }

    private static void readPacketOfLength(int length, int maxBodySize) throws IOException {
        // Only the length prefix is written; any body stays zero bytes, and a negative length gets
        // no body at all. Reading 8 bytes makes the stream parse the prefix.
        byte[] packet = ByteBuffer.allocate(4 + Math.max(length, 0)).putInt(length).array();
        new LengthPrefixInputStream(new ByteArrayInputStream(packet), maxBodySize).read(new byte[8], 0, 8);
    }
}
