package com.ti.nav.filemanager;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Java interface to the native file manager library.
 */
public class FileManager {
  private final static Logger LOG = Logger.getLogger(FileManager.class.getName());
  /**
   * Values are consecutive ordinals from 0 (PC=1, TI83P=5, TI89=7, TI92P=9, V200=10) and are
   * passed to the native getSize, so inserting or reordering an entry shifts every later code.
   * These fields are not final.
   */
  private static int TIDEVICETYPE_NULL       = 0;
  private static int TIDEVICETYPE_PC         = TIDEVICETYPE_NULL + 1;
  private static int TIDEVICETYPE_RESERVED   = TIDEVICETYPE_PC + 1;
  private static int TIDEVICETYPE_TI73       = TIDEVICETYPE_RESERVED + 1;
  private static int TIDEVICETYPE_TI83       = TIDEVICETYPE_TI73 + 1;
  public static int TIDEVICETYPE_TI83P       = TIDEVICETYPE_TI83 + 1;
  private static int TIDEVICETYPE_TI85       = TIDEVICETYPE_TI83P + 1;
  public static int TIDEVICETYPE_TI89        = TIDEVICETYPE_TI85 + 1;
  private static int TIDEVICETYPE_TI92       = TIDEVICETYPE_TI89 + 1;
  public static int TIDEVICETYPE_TI92P       = TIDEVICETYPE_TI92 + 1;
  public static int TIDEVICETYPE_V200        = TIDEVICETYPE_TI92P + 1;
  
  private static int MEM_UNKNOWN = -1;
  public static int MEM_RAM = 0x00;
  public static int MEM_ARCHIVE = 0x80;
  
  private String convertedPathFilename = null;
    
  /**
   * @return  converted file name
   */
  public String getConvertedPathFilename() {
    return convertedPathFilename; 
  }
  
  public void setConvertedPathFilename(String cfilename) {
    this.convertedPathFilename = cfilename;
  }
  
  
  /**
   * Loads the native library: the code source itself if it is a local .dll,
   * otherwise the jfilemanager library from the library path.
   */
  static {
    try {
    	ProtectionDomain pDomain = FileManager.class.getProtectionDomain();
      CodeSource codeSource = pDomain.getCodeSource();
      URL libURL = codeSource.getLocation();
      String libPath = libURL.getPath();
      String libProt = libURL.getProtocol();
      LOG.fine("FileManager.class was loaded from " + libURL.toString());
      
      // A Windows URL path such as "/C:/dir/filemanager.jar" has ':' at index 2; dropping the
      // leading slash gives "C:/dir/filemanager.jar".
      if (libPath.startsWith("/") && 
      	libPath.length() >= 3 && 
  				libPath.charAt(2) == ':') {
      	// We have a windows path on the form /C:/<path to>/filemanager.jar
      	// This must be converted to C:/<path to>/...
      	libPath = libPath.substring(1);
    	}
      // If the path contains encoded characters we need to decode the url
      libPath = URLDecoder.decode(libPath, "US-ASCII");

    	LOG.fine("libPath = " + libPath);
    	LOG.fine("libProt = " + libProt);
    	
    	// Only a local file code source ending in .dll is loaded by full path; a jar or class
    	// directory falls back to searching java.library.path for jfilemanager.
    	if ("file".equals(libProt) && libPath.endsWith(".dll")) {
      	System.load(libPath);
    	} else {
    	  System.loadLibrary("jfilemanager");
    	}
    } catch (UnsatisfiedLinkError ule) {
      // Load failures are only logged, so the class still initializes; the native methods then
      // throw UnsatisfiedLinkError when called.
      ule.printStackTrace();
      LOG.log(Level.SEVERE, "In FileManager LoadLibrary", ule);
    } catch (SecurityException se) {
      se.printStackTrace();
      LOG.log(Level.SEVERE, "In FileManager LoadLibrary", se);
    } catch (UnsupportedEncodingException uee) {
      uee.printStackTrace();
      LOG.log(Level.SEVERE, "In FileManager LoadLibrary", uee);
    }
  }

    //The Class Functionality
  public native void init();
  
  public native long getSize(int DeviceType, String Filename);
  
  public native String getFileDataType(String filename);
  
  public static void main(String args[]) {
		FileManager fm = new FileManager();
		long res = fm.getSize(TIDEVICETYPE_TI92P, "c:\\list.83l");
		// A nonzero result is treated as failure.
		if (res != 0)
			System.out.println("Failed to convert/getsize!");
		System.out.println(fm.getConvertedPathFilename());
  }
}
