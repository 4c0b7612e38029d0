/*
 * Constants for the TI-92 Plus link format: the signature that load compares and store writes, the
 * calculator id, and the entry type codes used to check entries and choose file extensions.
 */
package com.ti.eps.awt.imageIO.iof.TI92Plus;

public final class Ti92PlusDataTypes
{
    public static final byte[] HEADER = {'*', '*', 'T', 'I', '9', '2', 'P', '*', 1, 0};
    public static final int CALC_ID = 0x88;
    public static final byte LIST = 4;
    public static final byte MATRIX = 6;
    public static final byte EXPRESSION = 0;
    public static final byte STRING = 12;
    public static final byte PICTURE = 16;
    public static final byte END_PICTURE_TAG = (byte)0xdf;
    public static final byte GRAPH_DATABASE = 13;
    public static final byte APPVAR = 28;
    public static final byte BASE_OS_CODE = 35;
    public static final byte FLASH_APP = 36;
    public static final byte CERTIFICATE = 37;

    private Ti92PlusDataTypes()
    {
    }
}
