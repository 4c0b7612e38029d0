package com.ti.eps.awt.imageIO.iof.share;

/**
 * This exception is thrown when an attempt is to instantiate a TiGLDatum
 * subclass that is not supported by the TI Calculator library.
 */
public class UnsupportedTypeException extends RuntimeException {
    /**
     * Creates a new instance of UnsupportedTypeException with no detail
     * message.
     */
    public UnsupportedTypeException() {
    }

    /**
     * Creates a new instance of UnsupportedTypeException with the specified
     * detail message.
     */
    public UnsupportedTypeException(String s) {
        // Extends RuntimeException directly, so a handler for IllegalArgumentException does not
        // catch this one.
        super(s);
    }
}
