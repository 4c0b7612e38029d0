package com.ti.eps.awt.imageIO.iof.share;

/**
 * <p><strong>Description:</strong><br>
 * This class defines the constant integer values for conversion of a file
 * to a string.
 */
public final class ConversionFormats {
    /** define for return as ascii string */
    public static final int TOSTRING_ASCII = 0;
    /** define for return as ascii string with special char */
    public static final int TOSTRING_ASCII_SC = 1;

    /** define for return as Unicode string */
    public static final int TOSTRING_UNICODE = 2;
    /** define for return as Unicode string with special char */
    public static final int TOSTRING_UNICODE_SC = 3;

    /** define for return as Html file format, only Unicode encoding is used */
    public static final int TOSTRING_HTML = 4;

    /**
     * The private no-arg constructor ensures that this can never be
     * instantiated.
     */
    private ConversionFormats() { }
}
