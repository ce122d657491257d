/*
 * Each read is forwarded unchanged, and its characters are captured only if debug was enabled at
 * the time of that read. Text read before debug was switched on is therefore missing from the
 * logged line.
 */
package com.obsaza.backend.gate.common;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes the text through from the wrapped reader and logs it at debug level on close. Closing does not close the
 * wrapped reader.
 */
public class LogReader extends FilterReader {
    private static final Logger log = LoggerFactory.getLogger(LogReader.class);

    /**
     * Never cleared, so it grows with everything read, and each close logs all of it again.
     */
    private final StringBuilder text = new StringBuilder();

    public LogReader(Reader in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int c = in.read();
        // -1 marks the end of the stream and is not a character, so nothing is appended.
        if (c != -1 && log.isDebugEnabled()) {
            text.append((char) c);
        }
        return c;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        int count = in.read(cbuf, off, len);
        // The count is -1 at the end of the stream and may be 0; neither adds anything.
        if (count > 0 && log.isDebugEnabled()) {
            text.append(cbuf, off, count);
        }
        return count;
    }

    @Override
    public void close() {
        if (log.isDebugEnabled()) {
            log.debug("received: " + text);
        }
    }
}
