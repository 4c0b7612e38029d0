package com.ti.eps.awt.imageIO.iof.TIVoyage200;

/**
 * Defines the various types of data available
 */
public final class TiVoyage200DataTypes {

  private TiVoyage200DataTypes()
  {
  }

  /**
   * File header signature
   */
  public static final byte[] HEADER =
    { 0x2A, 0x2A, 0x54, 0x49, 0x39, 0x32, 0x50, 0x2A, 0x08, 0x00 };


  /**
   * Calculator model constant for the TI-Voyage200
   */
  public static final int CALC_ID =
    0x99;

  /**
   * File data types
   */
  public static final byte LIST = 0x04;
  public static final byte MATRIX = 0x06;
  public static final byte EXPRESSION = 0x00;
  public static final byte STRING = 0x0C;
  /**
   * The only type load accepts. Each type is written as a single byte.
   */
  public static final byte PICTURE = 0x10;
  public static final byte END_PICTURE_TAG = (byte)0xDF;
  public static final byte GRAPH_DATABASE = 0x0D;
  public static final byte APPVAR = 0x1C;
  public static final byte BASE_OS_CODE = 0x23;
  public static final byte FLASH_APP = 0x24;
  public static final byte CERTIFICATE = 0x25;

}
