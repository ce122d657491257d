/*
 * Marks failures of the Gate exchange itself, such as bad frame lengths from
 * LengthPrefixInputStream and XStream errors in GateCommon. Because it is an IOException, it
 * passes through methods declared to throw IOException, such as GateClient.sendRequest, and any
 * caller that catches IOException also catches it. The four constructors only forward to the
 * matching IOException constructors.
 */
package com.obsaza.backend.gate;

import java.io.IOException;

/**
 * Signals Gate protocol error.
 *
 */
public class GateProtocolException extends IOException {


	/**
	 * Fixed serialization id, so serialized instances keep matching this class as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 3730134804308845066L;

	/**
     * Constructs a GateProtocolException.
     */
    public GateProtocolException() {
    }

    /**
     * Constructs a GateProtocolException with the specified detail
     * message. A detail message is a String that describes this particular
     * exception.
     *
     * @param message the detail message
     */
    public GateProtocolException(String message) {
        super(message);
    }

    /**
     * Constructs a GateProtocolException with the specified detail
     * message and cause.
     *
     * Note that the detail message associated with <code>cause</code> is
     * <i>not</i> automatically incorporated into this exception's detail
     * message.
     *
     * @param message the detail message (which is saved for later retrieval
     *        by the {@link #getMessage()} method)
     * @param cause the cause (which is saved for later retrieval by the
     *        {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *        and indicates that the cause is nonexistent or unknown.)
     */
    public GateProtocolException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a GateProtocolException with the specified cause and a
     * detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of <tt>cause</tt>).
     * This constructor is useful for GateProtocolExceptions that are little more
     * than wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the
     *        {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *        and indicates that the cause is nonexistent or unknown.)
     */
    public GateProtocolException(Throwable cause) {
        super(cause);
    }
}
