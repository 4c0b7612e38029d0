package com.ti.win32;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Class provides access to MSWindows Registry. <BR>
 Methods of this class can perform five operations:
 <BR><BR> <blockquote>
 <ol> 
 <li> Read string value from the Registry
 <li> Write string value to the Registry
 <li> Create Registry key
 <li> Read DWORD value
 <li> Write DWORD value

 </ol>

 
 </blockquote>

 */

//----------------------------------------------------------------------------
public class Registry{
    
    /**
     * The static block below loads the native library before any native method of this class can
     * run.
     */
    private static final Logger LOG = Logger.getLogger(Registry.class.getName());
    
    /* 
     need to load the library that wraps Windows Registry JNI calls.
     a .dll next to this class is loaded directly, otherwise the
     library is looked up on the library path.
    */
    static {
        // Load failures are only logged, so the class still initializes, and each native method
        // then throws UnsatisfiedLinkError when it is called.
        try {
            
            // find out from what jar the library should be located
            // in order to load it.
            Class regClass = Registry.class;
            ProtectionDomain pDomain = regClass.getProtectionDomain();
            CodeSource codeSource = pDomain.getCodeSource();
            URL libURL = codeSource.getLocation();
            String libPath = libURL.getPath();
            String libProt = libURL.getProtocol();
            
            LOG.fine("Registry.class was loaded from " + libURL.toString());

            // note - this hack is used to fix file path on windows that is given with a leading slash
            if (libPath.startsWith("/") && libPath.length() >= 3 && libPath.charAt(2) == ':') {
                // On Windows a file URL path looks like "/C:/lib/jregistry.dll", so the leading
                // slash is dropped to give "C:/lib/jregistry.dll"; the length check keeps
                // charAt(2) in range.
                libPath = libPath.substring(1);
            }
      
            // decode the URL-encoded path before passing it to load()
            libPath = URLDecoder.decode(libPath, "US-ASCII");
            
            LOG.fine("libPath = " + libPath);
            LOG.fine("libProt = " + libProt);
            
            // The path was URL-decoded above, so "%20" has become a space; note that a literal '+'
            // becomes a space too. A code source that is itself a .dll file is loaded by absolute
            // path, while a jar or class directory falls back to looking up "jregistry" on
            // java.library.path, which is jregistry.dll on Windows.
            if ("file".equals(libProt) && libPath.endsWith(".dll")) {
                System.load(libPath);
            } else {
                System.loadLibrary("jregistry");
            }
        }
        catch(UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            LOG.log(Level.SEVERE, "In Registry LoadLibrary", ule);
        }
        catch(SecurityException se) {
            se.printStackTrace();
            LOG.log(Level.SEVERE, "In Registry LoadLibrary", se);
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            LOG.log(Level.SEVERE, "In Registry LoadLibrary", uee);
        }
    }
    
    /**
     *  Method reads string value from the Registry
     *  method returns String value of the Registry Key 
     *
     * @param    mainKey  one of the below
     *          "HKEY_CLASSES_ROOT"
     *          "HKEY_CURRENT_USER"
     *          "HKEY_LOCAL_MACHINE"
     *          "HKEY_USERS"
     *          "HKEY_PERFORMANCE_DATA"
     *          "HKEY_CURRENT_CONFIG"
     *          "HKEY_DYN_DATA"
     *
     * @param    subKey  a String that specifies a tree-structured or hierarchical 
     *                   collection of key names and values in the Registry Editor.
     *
     * @param    keyName   a String with Subkey name to look for, for example, 
     *           "ProcessorNameString" from \Hardware\Description\System\CentralProcessor\0\
     *
     * @param defaultValue the default value to return in case of error
     *
     */
    public String readRegStringValue(String mainKey, String subKey, String keyName, String defaultValue){
        String value = null;
        try{
            // Both a null result and an IllegalArgumentException fall back to defaultValue; any
            // other exception propagates to the caller.
            value = ReadRegStringValue(mainKey, subKey, keyName);
        }
        catch(IllegalArgumentException iae){
           LOG.severe("Problem reading " + mainKey+"\\"+subKey+"\\"+keyName+" using default value");
        }

        if (value == null) value = defaultValue;
        return value;
    }

    /**
     *  Method reads long value from the Registry
     *  method returns long value of the Registry Key 
     *
     * @param mainKey  one of the below
     *          "HKEY_CLASSES_ROOT"
     *          "HKEY_CURRENT_USER"
     *          "HKEY_LOCAL_MACHINE"
     *          "HKEY_USERS"
     *          "HKEY_PERFORMANCE_DATA"
     *          "HKEY_CURRENT_CONFIG"
     *          "HKEY_DYN_DATA"
     *
     * @param subKey  a String that specifies a tree-structured or hierarchical 
     *                collection of key names and values in the Registry Editor.
     *
     * @param keyName   a String with Subkey name to look for, for example, 
     *        "MaxSize" from \SYSTEM\CurrentControlSet\Services\Eventlog\TILogger
     *
     * @param defaultValue the default value to return in case of error
     */
    public long readRegDWORDValue(String mainKey, String subKey, String keyName, long defaultValue){
       // This marker means no value was read. A stored DWORD that equals the marker is also
       // replaced by defaultValue.
       long value = -1111111111;
       try{
         value = ReadRegDWORDValue(mainKey, subKey, keyName);
       }
       catch(IllegalArgumentException iae){
         LOG.severe("Problem reading "+ mainKey+"\\"+subKey+"\\"+keyName+" using default value");
       }
       if (value == -1111111111) value = defaultValue;
       return value;
    }

    /**
     *  Method writes long value to the Registry as a DWORD
     *
     * @param mainKey  one of the below
     *          "HKEY_CLASSES_ROOT"
     *          "HKEY_CURRENT_USER"
     *          "HKEY_LOCAL_MACHINE"
     *          "HKEY_USERS"
     *          "HKEY_PERFORMANCE_DATA"
     *          "HKEY_CURRENT_CONFIG"
     *          "HKEY_DYN_DATA"
     *
     * @param subKey  a String that specifies a tree-structured or hierarchical 
     *                collection of key names and values in the Registry Editor.
     *
     * @param keyName   a String with Subkey name to look for
     *
     */
    public void writeRegDWORDValue(String mainKey, String subKey, String keyName, long value){
       // convert the long DWORD value into a String
       WriteRegDWORDValue(mainKey, subKey, keyName, Long.toString(value));
    }

    /**
     * This method is public because RegistrySettingsFactory calls it directly. Callers treat
     * IllegalArgumentException as a key or value that could not be read.
     */
    public native String ReadRegStringValue(String MainKeyName, String SubKeyName, String key)
    throws IllegalArgumentException;
    
    /**
     * RegistrySettings treats a return of -1 as a failed write.
     */
    public native long WriteRegStringValue(String MainKeyName, String SubKeyName, String key, String value);
    
    private native long ReadRegDWORDValue(String MainKeyName, String SubKeyName, String key)
    throws IllegalArgumentException;
    
    /**
     * The DWORD travels as a decimal string, for example 3000 becomes "3000".
     */
    private native long WriteRegDWORDValue(String MainKeyName, String SubKeyName, String key, String keyParam);
    
    /**
     *  The method opens the specified key.
     *  If Subkey does not exist - method creates the key
     *
     * @param mainKey  one of the below
     *          "HKEY_CLASSES_ROOT"
     *          "HKEY_CURRENT_USER"
     *          "HKEY_LOCAL_MACHINE"
     *          "HKEY_USERS"
     *          "HKEY_PERFORMANCE_DATA"
     *          "HKEY_CURRENT_CONFIG"
     *          "HKEY_DYN_DATA"
     *
     * @param subKey  a String that specifies a tree-structured or hierarchical 
     *                collection of key names and values in the Registry Editor.
     */
    public native long CreateRegKey(String MainKeyName, String SubKeyName);
    
    // exercises the registry methods
    public static void main(String[] args){
       // This runs against the live registry; the second read returns 3000 only if the write to
       // HKEY_LOCAL_MACHINE succeeded.
       Registry r = new Registry();
       r.CreateRegKey("HKEY_CURRENT_USER", "Software\\Texas Instruments\\TI DCT");
       long val = r.readRegDWORDValue("HKEY_LOCAL_MACHINE",
                                 "SYSTEM\\CurrentControlSet\\Services\\Eventlog\\TILogger",
                                 "MaxSize",
                                 200);
       r.writeRegDWORDValue("HKEY_LOCAL_MACHINE",
                                 "SYSTEM\\CurrentControlSet\\Services\\Eventlog\\TILogger",
                                 "MaxSize",
                                 3000);
       val = r.readRegDWORDValue("HKEY_LOCAL_MACHINE",
                                 "SYSTEM\\CurrentControlSet\\Services\\Eventlog\\TILogger",
                                 "MaxSize",
                                 200);
    }
    
    
}
