package com.ti.nav.dct.model;

import com.ti.nav.NavConstants;
import com.ti.win32.Registry;

import java.io.File;

/**
 * Stand-in for the preferences of the TI-Navigator Device Content Tool
 * (com.ti.nav.dct), a program that is not here. It reads the one setting
 * called, the updates folder, from the TI-Navigator "CP" registry key.
 */
public class CPPreferences {

    private static final CPPreferences INSTANCE = new CPPreferences();

    public static CPPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * @return the folder where updated files are written
     */
    public String getUpdatesDirectory() {
        String defaultDir = System.getProperty("user.home") + File.separator
            + NavConstants.NavigatorUserDirectory + File.separator + "Updates";
        return new Registry().readRegStringValue("HKEY_CURRENT_USER",
            NavConstants.CP_SUBKEY, NavConstants.UpdatesDirectoryKey, defaultDir);
    }
}
