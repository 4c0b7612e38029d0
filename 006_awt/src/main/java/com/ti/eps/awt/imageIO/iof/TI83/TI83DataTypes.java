package com.ti.eps.awt.imageIO.iof.TI83;

/**
 * Byte value indicating file object type or variable.
 */
public final class TI83DataTypes {

	/** File header */
	public static final byte[] HEADER = new byte[] { 0x2A, 0x2A, 0x54, 0x49, 0x38, 0x33,
			0x46, 0x2A, 0x1A, 0x0A, 0x00 };

	/** Calculator type */
	public static final int CALC_ID = 0x83;

	/** Real Number */
	public static final byte REAL = 0x00;

	/** List */
	public static final byte LIST = 0x01;

	/** Matrix */
	public static final byte MATRIX = 0x02;

	/** Equation */
	public static final byte EQUATION = 0x03;

	/** String */
	public static final byte STRING = 0x04;

	/** Program */
	public static final byte PROGRAM = 0x05;

	/** Protected program */
	public static final byte PROTECTED_PROGRAM = 0x06;

	/** Picture */
	public static final byte PICTURE = 0x07;

	/** Graph database */
	public static final byte GRAPH_DATABASE = 0x08;

	/** Equation s/g */
	public static final byte EQUATION_SG = 0x0B;

	/** Complex number */
	public static final byte COMPLEX = 0x0C;

	/** Complex list */
	public static final byte COMPLEX_LIST = 0x0D;

	/** Window range */
	public static final byte WINDOW_RANGE = 0x0F;

	/** User zoom range */
	public static final byte USER_ZOOM_RANGE = 0x10;

	/** Table setup */
	public static final byte TABLE_SETUP = 0x11;

	/** Backup image */
	public static final byte BACKUP_IMAGE = 0x13;

	/** Application */
	public static final byte APPLICATION = 0x14;

	/** Application variable */
	public static final byte APPVAR = 0x15;

	/** Group */
	public static final byte GROUP = 0x17;

	/** Directory listing */
	public static final byte DIRECTORY_LISTING = 0x19;

	/** ID list send */
	public static final byte ID_LIST_SEND = 0x22;

	/** Base os code */
	public static final byte BASE_OS_CODE = 0x23;

	/** Flash app */
	public static final byte FLASH_APP = 0x24;

	/** Certificate */
	public static final byte CERTIFICATE = 0x25;

	/** ID list get */
	public static final byte ID_LIST_GET = 0x26;

	/** Certificates memory */
	public static final byte CERTIFICATES_MEMORY = 0x27;

	/** Unit certificates */
	public static final byte UNIT_CERTIFICATES = 0x28;

	/**
	 * Constants only, never instantiated. load compares the first 11 file bytes with HEADER
	 * exactly; type codes are byte 2 of each variable header.
	 */
	private TI83DataTypes() {
	}
}
