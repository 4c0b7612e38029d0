/*
 * Windows registry root and subkey paths, plus default directory names, shared as string
 * constants.
 */
package com.ti.eps.nav;

/**
 * Constants for Navigator
 * <P>
 */
public class NavConstants {

    public static final String CP_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\CP";
    public static final String DEFAULT_HISTORY_DIR = "My Documents";
    public static final String DEFAULT_MAINKEY = "HKEY_LOCAL_MACHINE";
    /**
     * Unlike the neighbouring constants, this field and NavigatorUserDirectory are not final, so
     * code can reassign them at runtime.
     */
    public static String DCT_SUBKEY = "Software\\Texas Instruments\\TI Navigator\\DCT";
    public static final String HistoryDirectoryKey = "HistoryDirectory";
    public static final String MAINKEY = "HKEY_CURRENT_USER";
    public static String NavigatorUserDirectory = "My Documents\\MyTINavigator";
}
