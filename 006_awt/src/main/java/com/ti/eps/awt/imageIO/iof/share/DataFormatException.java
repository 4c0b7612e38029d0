package com.ti.eps.awt.imageIO.iof.share;

/**
 * This exception is thrown when an attempt is made to read a malformed file.
 */
public class DataFormatException extends IllegalArgumentException {
    /**
     * Creates a new instance of DataFormatException with no detail message.
     */
    public DataFormatException() {
    }

    /**
     * Creates a new instance of DataFormatException with the specified detail
     * message.
     */
    public DataFormatException(String s) {
        // Unchecked, since the superclass is IllegalArgumentException; any handler for
        // IllegalArgumentException also catches this.
        super(s);
    }
}
