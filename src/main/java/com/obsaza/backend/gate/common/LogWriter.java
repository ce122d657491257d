/*
 * Forwards each write to the wrapped writer first, and captures the written characters only after
 * that write returns and only while debug is on. Close then logs everything captured as a single
 * debug line.
 */
package com.obsaza.backend.gate.common;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passes the text through to the wrapped writer and logs it at debug level on close. Closing does not close the
 * wrapped writer.
 */
public class LogWriter extends FilterWriter {
    private static final Logger log = LoggerFactory.getLogger(LogWriter.class);

    /**
     * Never cleared, so a second close logs the same text again.
     */
    private final StringBuilder text = new StringBuilder();

    public LogWriter(Writer out) {
        super(out);
    }

    @Override
    public void write(int c) throws IOException {
        // Writing before capturing means a write that throws is never logged.
        out.write(c);
        if (log.isDebugEnabled()) {
            text.append((char) c);
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        out.write(cbuf, off, len);
        if (log.isDebugEnabled()) {
            text.append(cbuf, off, len);
        }
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        out.write(str, off, len);
        if (log.isDebugEnabled()) {
            // StringBuilder.append takes an end index rather than a length, hence off + len; with
            // off 2 and len 3, characters 2 to 4 are captured.
            text.append(str, off, off + len);
        }
    }

    @Override
    public void close() {
        // Does not flush the wrapped writer either; its owner must do that.
        if (log.isDebugEnabled()) {
            log.debug("sent: " + text);
        }
    }
}
