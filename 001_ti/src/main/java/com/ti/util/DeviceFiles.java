/*
 * Holds one array of dotted lower-case file extensions per calculator model and gathers them into
 * lists for callers: all models, a four-model classroom subset, or fixed lists for pictures, the
 * data editor and the group explorer. The constants TI_73 to TI_V200 equal the row positions in
 * allDeviceFiles, so getExtensionsForSendToDevice(TI_89) returns the entries of TI_89_TYPES. Each
 * method builds and returns a new ArrayList from the arrays or from literals, so a caller can add
 * or remove entries without changing the tables. All members are static, and a private constructor
 * keeps the class from being instantiated.
 */
package com.ti.util;

import java.util.ArrayList;
import java.util.List;

public class DeviceFiles {


  
  /**
   * The values 0 to 9 match the row order of allDeviceFiles and are used as indexes into it.
   */
  static public int TI_73                       = 0;
  static public int TI_82                       = 1;
  static public int TI_83                       = 2;
  static public int TI_83PLUS                   = 3;
  static public int TI_85                       = 4;
  static public int TI_86                       = 5;
  static public int TI_89                       = 6;
  static public int TI_92                       = 7;
  static public int TI_92PLUS                   = 8;
  static public int TI_V200                     = 9;
  static public int TI_SEND_TO_CLASSROOM_LIST   = 21;
  static public int TI_SEND_TO_DEVICE_LIST      = 22;




  /**
   * Entries are copied into the returned lists exactly as they stand, so a repeated extension in a
   * row also appears repeatedly in the lists built from that row.
   */
  static  public String[] TI_73_TYPES     = {
                                            ".73n", ".73l", ".73y", ".73i", ".73l",
                                            ".73p", ".73w", ".73t", ".73g", ".73u",
                                            ".73k", ".73v", ".73q"
                                            };

  static  public String[] TI_82_TYPES     = {
                                            ".82n",".82l",".82m",".82d",".82y",
                                            ".82i",".82p",".82w",".82z",".82t",
                                            ".82g"
                                            };

  static  public String[] TI_83_TYPES     = {
                                            ".83n", ".83c", ".83m", ".83d", ".83y", 
                                            ".83i", ".83s", ".83p", ".83w", ".83z", ".83t",
                                            ".83g"
                                            };
  
  static  public String[] TI_83PLUS_TYPES = {
                                            ".8xn", ".8xc", ".8xl", ".8xm", ".8xd", 
                                            ".8xy", ".8xi", ".8xs", ".8xp", ".8xw", 
                                            ".8xz", ".8xt", ".8xg", ".8xg", ".8xu",
                                            ".8xk", ".8xv", ".8xq"
                                            };

  static  public String[] TI_85_TYPES     = {
                                            ".85n", ".85c", ".85v", ".85l", ".85m", 
                                            ".85d", ".85e", ".85i", ".85s", ".85p",
                                            ".85r", ".85g"
                                            };

  static  public String[] TI_86_TYPES     = {
                                            ".86n", ".86c", ".86v", ".86l", ".86m", 
                                            ".86d", ".86e", ".86i", ".86s", ".86p",
                                            ".86r", ".86g"
                                            };

  static  public String[] TI_89_TYPES     = {
                                            ".89n", ".89l", ".89m", ".89d", ".89c",
                                            ".89i", ".89s", ".89p", ".89f", ".89t",
                                            ".89a", ".89x", ".89z", ".89r", ".89g", 
                                            ".89u", ".89k", ".89v", ".89q"
                                            };

  static  public String[] TI_92_TYPES     = {
                                            ".92n", ".92l", ".92m", ".92d", ".92c",
                                            ".92i", ".92s", ".92p", ".92f", ".92t", 
                                            ".92a", ".92x", ".92r", ".92g"
                                            };

  static  public String[] TI_92PLUS_TYPES = {
                                            ".9xn", ".9xl", ".9xm", ".9xd", ".9xc",
                                            ".9xi", ".9xs", ".9xp", ".9xf", ".9xt",
                                            ".9xa", ".9xx", ".9xz", ".9xr", ".9xg",
                                            ".9xu", ".9xk", ".9xv", ".9xq"
                                            };

  static  public String[] TI_V200_TYPES   = {
                                            ".v2n", ".v2l", ".v2m", ".v2d", ".v2t",
                                            ".v2i", ".v2s", ".v2p", ".v2f", ".v2a",
                                            ".v2x", ".v2z", ".v2r", ".v2g", ".v2u",
                                            ".v2k", ".v2v", ".v2q"
                                            };


  /**
   * The row order must follow the TI_73 to TI_V200 values; reordering or inserting a row changes
   * which extensions each constant selects.
   */
  static public String[][] allDeviceFiles =   {
                                              TI_73_TYPES,
                                              TI_82_TYPES,
                                              TI_83_TYPES,
                                              TI_83PLUS_TYPES,
                                              TI_85_TYPES,
                                              TI_86_TYPES,
                                              TI_89_TYPES,
                                              TI_92_TYPES,
                                              TI_92PLUS_TYPES,
                                              TI_V200_TYPES
                                              };

  /**
   * This table has only four rows, so its indexes 0 to 3 do not follow the TI_* numbering: row 1
   * is TI_89_TYPES, while TI_89 is 6.
   */
  static public String[][] classroomFiles   = {  
                                              TI_83PLUS_TYPES,
                                              TI_89_TYPES,
                                              TI_92PLUS_TYPES,
                                              TI_V200_TYPES
                                            };

  /**
   * Blocks instantiation; all access goes through the static members.
   */
  private DeviceFiles() {}

  /**
   * Flattens the classroom rows in table order, one model after another.
   */
  static public List getExtensionsForSendToClassroom()  {

    ArrayList alClassroomList   = new ArrayList();

    // The result size is the sum of the row lengths, 18 + 19 + 19 + 18 = 74 entries.
    for( int indexI = 0; indexI < classroomFiles.length; indexI++ ) {
      for( int indexJ = 0; indexJ < classroomFiles[indexI].length; indexJ++ ) {
        alClassroomList.add( classroomFiles[indexI][indexJ] );
      }// end inner for

    }// end for

    return alClassroomList;

  }// end method

  /**
   * deviceType is a row index into classroomFiles, 0 to 3; any other value throws
   * ArrayIndexOutOfBoundsException when the row length is read.
   */
  static public List getExtensionsForSendToClassroom( int deviceType )  {
    int size = classroomFiles[deviceType].length;
    // The list is presized to the exact row length, so adding the entries never regrows it.
    ArrayList alClassroomList   = new ArrayList(size);

      for( int indexI = 0; indexI < size; indexI++ ) {
        alClassroomList.add(classroomFiles[deviceType][indexI]);
      }// end for

    return alClassroomList;

  }// end method

  /**
   * Flattens all ten model rows in TI_* order; counting the rows gives 148 entries.
   */
  static public List getExtensionsForSendToDevice()  {

    ArrayList alDeviceList  = new ArrayList();

    for( int indexI = 0; indexI < allDeviceFiles.length; indexI++ ) {
      for( int indexJ = 0; indexJ < allDeviceFiles[indexI].length; indexJ++ ) {
        alDeviceList.add( allDeviceFiles[indexI][indexJ] );
      }// end inner for

    }// end for

    return alDeviceList;

  }// end method

  /**
   * Here deviceType takes the TI_* values directly; for example, TI_83PLUS (3) gives the 18
   * entries of TI_83PLUS_TYPES.
   */
  static public List getExtensionsForSendToDevice( int deviceType )  {
    int size = allDeviceFiles[deviceType].length;
    ArrayList alDeviceList = new ArrayList(size);

      for( int indexI = 0; indexI < size; indexI++ ) {
        alDeviceList.add( allDeviceFiles[deviceType][indexI] );
      }// end for

    return alDeviceList;

  }// end method

  /**
   * Ten picture extensions, one per model in the same model order as allDeviceFiles, with the list
   * presized to exactly 10.
   */
  static public List getExtensionsForPicture(){
    ArrayList pictureList = new ArrayList(10);
    pictureList.add(".73i");
    pictureList.add(".82i");
    pictureList.add(".83i");
    pictureList.add(".8xi");
    pictureList.add(".85i");
    pictureList.add(".86i");
    pictureList.add(".89i");
    pictureList.add(".92i");
    pictureList.add(".9xi");
    pictureList.add(".v2i");
    return pictureList;
  }
  /**
   * Four groups of ten, by letter c, l, m and then n, each group in model order; the 40 entries
   * match the initial capacity.
   */
  static public List getExtensionsForDataEditor(){
    ArrayList pictureList = new ArrayList(40);
    pictureList.add(".73c");
    pictureList.add(".82c");
    pictureList.add(".83c");
    pictureList.add(".8xc");
    pictureList.add(".85c");
    pictureList.add(".86c");
    pictureList.add(".89c");
    pictureList.add(".92c");
    pictureList.add(".9xc");
    pictureList.add(".v2c");
    
    pictureList.add(".73l");
    pictureList.add(".82l");
    pictureList.add(".83l");
    pictureList.add(".8xl");
    pictureList.add(".85l");
    pictureList.add(".86l");
    pictureList.add(".89l");
    pictureList.add(".92l");
    pictureList.add(".9xl");
    pictureList.add(".v2l");
    
    pictureList.add(".73m");
    pictureList.add(".82m");
    pictureList.add(".83m");
    pictureList.add(".8xm");
    pictureList.add(".85m");
    pictureList.add(".86m");
    pictureList.add(".89m");
    pictureList.add(".92m");
    pictureList.add(".9xm");
    pictureList.add(".v2m");
    
    pictureList.add(".73n");
    pictureList.add(".82n");
    pictureList.add(".83n");
    pictureList.add(".8xn");
    pictureList.add(".85n");
    pictureList.add(".86n");
    pictureList.add(".89n");
    pictureList.add(".92n");
    pictureList.add(".9xn");
    pictureList.add(".v2n");
    
    return pictureList;
  }
  /**
   * Ten group extensions, one per model; each one also appears in that model's row of
   * allDeviceFiles.
   */
  static public List getExtensionsForGroupExplorer(){
    ArrayList pictureList = new ArrayList(10);
    pictureList.add(".73g");
    pictureList.add(".82g");
    pictureList.add(".83g");
    pictureList.add(".8xg");
    pictureList.add(".85g");
    pictureList.add(".86g");
    pictureList.add(".89g");
    pictureList.add(".92g");
    pictureList.add(".9xg");
    pictureList.add(".v2g");
    return pictureList;
  }
}
