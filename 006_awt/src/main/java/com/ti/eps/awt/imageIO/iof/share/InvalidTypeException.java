package com.ti.eps.awt.imageIO.iof.share;

/**
 * This Exception is thrown when an invalid argument to a TiGLDataFile or
 * TIDataFileFactory is encountered.
 */
public class InvalidTypeException extends IllegalArgumentException {
    /**
     * Creates a new instance of InvalidTypeException with no detail message.
     */
    public InvalidTypeException() {
    }

    /**
     * Creates a new instance of InvalidTypeException with the specified detail
     * message.
     */
    public InvalidTypeException(String s) {
        // Unchecked through IllegalArgumentException, so callers need not declare it, and broad
        // IllegalArgumentException handlers catch it.
        super(s);
    }
}
