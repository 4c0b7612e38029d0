/*
 * Starts an external browser process with a path read from the registry. lookupRegistryAndLaunch
 * joins a registry directory value with a filename, checks that the file exists and hands that
 * path to launchAndBrowse, which runs the registry-named executable with "-new". Each returns the
 * started Process, or null when a step fails.
 */
package com.ti.nav.util;

import com.ti.win32.Registry;

import java.io.File;
import java.io.IOException;

public class LaunchInternetExplorer {
    public static Process launchAndBrowse(String url) {
        Registry registry = new Registry();
        String exePathFilename = registry.readRegStringValue(
                "HKEY_LOCAL_MACHINE",
                "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE",
                "", "explorer.exe"
        );

        // Passing an argument array to exec keeps the executable path and the address as single
        // arguments even when they contain spaces.
        String[] cmdArgs = { exePathFilename, "-new", url };
        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            p = runtime.exec(cmdArgs);
        } catch (IOException ioe) {
            // An IOException from exec is only printed, so the caller gets a null Process.
            ioe.printStackTrace();
        }

        return(p);
    }

    public static Process lookupRegistryAndLaunch(String regMainkey, String regSubkey, String valueName, String filename) {
        Registry registry = new Registry();
        String pathFilename = null;
        try {
            pathFilename = registry.ReadRegStringValue(regMainkey, regSubkey, valueName);
        } catch (IllegalArgumentException e) {
            return null;
        }

        // The registry value is used as a directory, and the filename is appended after the
        // platform separator.
        pathFilename = new StringBuffer().append(pathFilename).append(File.separator).append(filename).toString();
        File file = new File(pathFilename);
        if (!(file.exists())) {
            file = null;
            return null;
        }
        file = null;

        return launchAndBrowse(pathFilename);
    }
}
