/*
 * Constants for TI-92 link files: the header that Ti92DataFile writes first and checks on load,
 * the calculator id, and one-byte object type codes.
 */
package com.ti.eps.awt.imageIO.iof.TI92;

public final class Ti92DataTypes {

	private Ti92DataTypes() {
	}

    /**
     * load compares the first ten bytes of the stream with this array, and any mismatch throws
     * IllegalArgumentException.
     */
    public static final byte[] HEADER = {0x2a,0x2a,0x54,0x49,0x39,0x32,0x2a,0x2a,0x01,0x00};

	/**
	 * The id that represents the Ti-92 calculator.
	 */
	public static final int CALC_ID = 137;

	/* Type definitions. */
	public static final byte LIST             = 0x04;
	public static final byte MATRIX           = 0x06;
	public static final byte EXPRESSION       = 0x00;
	public static final byte STRING           = 0x0c;
	/**
	 * Ti92DataFile.load accepts only this type and throws UnsupportedTypeException for any other
	 * entry type.
	 */
	public static final byte PICTURE          = 0x10;
	public static final byte END_PICTURE_TAG  = (byte)0xdf;
	public static final byte GRAPH_DATABASE   = 0x0d;
	public static final byte APPVAR           = 0x1c;
	public static final byte BASE_OS_CODE     = 0x23;
	public static final byte FLASH_APP        = 0x24;
	public static final byte CERTIFICATE      = 0x25;

}
