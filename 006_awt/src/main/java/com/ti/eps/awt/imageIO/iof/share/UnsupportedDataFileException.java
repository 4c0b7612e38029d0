package com.ti.eps.awt.imageIO.iof.share;

/**
 * This Exception is thrown when an attempt is made to load or use a file type that is either
 * not yet supported or is not produced by a known TI Calculator.
 */
public class UnsupportedDataFileException extends IllegalArgumentException {
    /**
     * Creates a new instance of UnsupportedDataFileException with no detail message.
     */
    public UnsupportedDataFileException() {
    }

    /**
     * Creates a new instance of UnsupportedDataFileException with the specified detail
     * message.
     */
    public UnsupportedDataFileException(String s) {
        // Extends IllegalArgumentException, so it is unchecked and caught by handlers for
        // IllegalArgumentException.
        super(s);
    }
}
