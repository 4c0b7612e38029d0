/*
 * Holds byte constants: a ten-byte file signature, an identifier value, and one-byte tags for
 * stored data types and for application header kinds; the private constructor keeps the class from
 * being instantiated.
 */
package com.ti.eps.awt.imageIO.iof.BMP;

public final class BMPDataTypes
{
 	/**
 	 * Eight ASCII characters followed by two raw bytes.
 	 */
 	public static final byte[] HEADER =
 	{
 		'*', '*', 'T', 'I', '9', '2', 'P', 
 		'*', 
 		 (byte)0x8, (byte)0x0
 	};

	public static final int CALC_ID      = 0x99;

	// data type tags
	public static final byte LIST        = 0x04;
	public static final byte MATRIX      = 0x06;
	public static final byte EXPRESSION  = 0x00;
	public static final byte STRING      = 0x0C;
	public static final byte PICTURE     = 0x10;
	public static final byte END_PICTURE_TAG = (byte)0xDF;
	public static final byte GRAPH_DATABASE = 0x0D;
	public static final byte APPVAR = 0x1C;
	
	//flash application headers
	public static final byte BASE_OS_CODE	= 0x23;
	public static final byte FLASH_APP 	    = 0x24;
	public static final byte CERTIFICATE 	= 0x25;		

	private BMPDataTypes()
	{
	}
}
