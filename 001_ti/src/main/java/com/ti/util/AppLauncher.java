package com.ti.util;

import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.util.LaunchDefaultBrowser;
import com.ti.win32.Registry;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This is a utility class for launching external applications on Windows.
 */
public class AppLauncher {

    static Class appLauncherClass;

    /**
     * Static fields initialize in source order, so appLauncherClass is still null here and gets
     * loaded and cached. The LOG initializer below then reuses the cached class.
     */
    public static final Logger LOGGER = Logger.getInstance(appLauncherClass == null
            ? (appLauncherClass = AppLauncher.loadClass("com.ti.util.AppLauncher")) : appLauncherClass);
    private static final Logger LOG = Logger.getInstance(appLauncherClass == null
            ? (appLauncherClass = AppLauncher.loadClass("com.ti.util.AppLauncher")) : appLauncherClass);

    /**
     * This method launches an external application on Windows.
     * 
     * @param regMainKey Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey Registry key for the external application.
     * @param regKey Registry entry name that contains the directory of the application.
     * @param exeName Name of the external application to launch.
     * @param cmdLineArgs Application command line arguments.
     * @return Process Return a Process class on success, null on failure.
     */
    public static Process launch(String regMainKey, String regSubKey, String regKey, String exeName, String[] cmdLineArgs) {
        // Launch an external application using the Runtime exec call.
        String appPathFilename = null;
        String[] cmdArgs = null;
        int cmdLineArgsSize = 0;

        // Verify first that the application is indeed installed in the system.
        appPathFilename = getAppExePath(regMainKey, regSubKey, regKey, exeName);
        // If we did not find the registry entry, then show the store dialog.
        if (appPathFilename == null) {
            appPathFilename = showStoreDialog(regMainKey, regSubKey, regKey, exeName);
            if (appPathFilename == null) {
                // The application cannot be found, so return now.
                return null;
            }
        }
        File file = new File(appPathFilename);
        // The registry entry can exist while the executable has been removed, so the store dialog
        // is offered a second time in that case.
        if (!file.exists()) {
            // The application cannot be found, so we show the store dialog.
            appPathFilename = showStoreDialog(regMainKey, regSubKey, regKey, exeName);
            if (appPathFilename == null) {
                // The application cannot be found, so return now.
                file = null;
                return null;
            }
        }
        file = null;

        if (cmdLineArgs != null) {
            cmdLineArgsSize = cmdLineArgs.length;
        }
        // Slot 0 holds the executable and the caller's arguments follow it. Passing an array to
        // exec keeps a path containing spaces as one argument instead of tokenizing it. Example:
        // args {"-a","b"} give {path,"-a","b"}. Null args give just {path}.
        cmdArgs = new String[cmdLineArgsSize + 1];
        cmdArgs[0] = appPathFilename;
        if (cmdLineArgs != null) {
            System.arraycopy(cmdLineArgs, 0, cmdArgs, 1, cmdLineArgs.length);
        }

        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            LOG.debug("Launching external app:" + cmdArgs[0]);
            LOG.debug("in AppLauncher.launch(), runtime.exec(cmdArgs), cmdArgs=" + Arrays.asList(cmdArgs));
            // If exec throws, p stays null and the method returns null, the same result as "not
            // found", after only a stack trace.
            p = runtime.exec(cmdArgs);
            // Run a StreamGobbler to prevent the process output buffer from
            // locking up.
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR");
            // Both stdout and stderr must be drained. A child that fills either pipe buffer blocks
            // until it is read.
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "OUTPUT");

            // Start the StreamGobblers after the process has been setup.
            errorGobbler.start();
            outputGobbler.start();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return p;
    }

    /**
     * This method launches a .NET external application.
     * 
     * @param regMainKey Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey Registry key for the external application.
     * @param regKey Registry entry name that contains the directory of the application.
     * @param exeName Name of the external application to launch.
     * @param cmdLineArgs Application command line arguments.
     * @return Process Return a Process class on success, null on failure.
     */
    public static Process launchDotNetApp(String regMainKey, String regSubKey, String regKey, String exeName, String[] cmdLineArgs) {
        // Launch an external application using the Runtime exec call.
        String appPathFilename = null;
        String launcherPathFilename = null;
        String[] cmdArgs = null;
        int cmdLineArgsSize = 0;

        // Verify first that the application is indeed installed in the system.
        appPathFilename = getAppExePath(regMainKey, regSubKey, regKey, exeName);
        // If we did not find the registry entry, then show the store dialog.
        if (appPathFilename == null) {
            appPathFilename = showStoreDialog(regMainKey, regSubKey, regKey, exeName);
            if (appPathFilename == null) {
                // The application cannot be found, so return now.
                return null;
            }
        }
        File file = new File(appPathFilename);
        if (!file.exists()) {
            // The application cannot be found, so we show the store dialog.
            appPathFilename = showStoreDialog(regMainKey, regSubKey, regKey, exeName);
            if (appPathFilename == null) {
                // The application cannot be found, so return now.
                file = null;
                return null;
            }
        }
        file = null;

        // Get the path to the TILauncher executable.
        launcherPathFilename = getAppExePath("HKEY_CLASSES_ROOT", "TI Connect", "Installation Directory", "TILauncher.exe");
        // If we did not find the ".NET" TILauncher.exe registry entry, then show an error dialog.
        if (launcherPathFilename == null) {
            LOG.error("Could not find the registry key or value:\n" + "HKEY_CLASSES_ROOT\\TI Connect" + "|"
                    + "Installation Directory");
            Frame parentFrame = getParentFrame();
            JOptionPane.showMessageDialog(parentFrame, ".NET launcher app " + "TILauncher.exe registry entry was not found.",
                    "Registry Entry Not Found", JOptionPane.ERROR_MESSAGE);
            // The application cannot be found, so return now.
            return null;
        }
        file = new File(launcherPathFilename);
        if (!file.exists()) {
            LOG.error("Could not find the app:" + launcherPathFilename);
            // The launcher cannot be found, so we show an error dialog.
            Frame parentFrame = getParentFrame();
            JOptionPane.showMessageDialog(parentFrame, ".NET launcher app " + "TILauncher.exe was not found to launch.",
                    "Application Not Found", JOptionPane.ERROR_MESSAGE);
            file = null;
            // The application cannot be found, so return now.
            return null;
        }

        if (cmdLineArgs != null) {
            cmdLineArgsSize = cmdLineArgs.length;
        }
        // Two leading slots are needed: the launcher runs first and receives the app path as its
        // first argument. Example: args {"-x"} give {launcher, app, "-x"}.
        cmdArgs = new String[cmdLineArgsSize + 2];
        cmdArgs[0] = launcherPathFilename;
        cmdArgs[1] = appPathFilename;
        if (cmdLineArgs != null) {
            System.arraycopy(cmdLineArgs, 0, cmdArgs, 2, cmdLineArgs.length);
        }

        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            if (LOG.isDebugEnabled()) {
                // Index 1 is logged because index 0 is the launcher, not the app being started.
                LOG.debug("Launching .NET external app:" + cmdArgs[1]);
                for (int i = 0; i < cmdArgs.length; i++) {
                    LOG.debug("cmdArgs[" + i + "]=" + cmdArgs[i]);
                }
            }
            p = runtime.exec(cmdArgs);
            // Run a StreamGobbler to prevent the process output buffer from
            // locking up.
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR");
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "OUTPUT");

            // Start the StreamGobblers after the process has been setup.
            errorGobbler.start();
            outputGobbler.start();
        }
        catch (IOException ioe) {
            // On failure this overload logs through LOG rather than printing the stack trace. It
            // still returns null.
            LOG.error("IOException in launching app", ioe);
        }
        return p;
    }

    /**
     * This method launches an external application on Windows.
     * 
     * @param exePath External application to launch. Must contain the full path to the executable and name of the executable.
     *            E.g "C:\temp\test.exe"
     * @param cmdLineArgs Application command line arguments.
     * @return Process Return a Process class on success, null on failure.
     */
    public static Process launch(String exePath, String[] cmdLineArgs) {
        // Launch an external application using the Runtime exec call.
        String[] cmdArgs = null;
        int cmdLineArgsSize = 0;
        // A null path becomes empty and surrounding quotes are stripped before the existence
        // check. An empty path never exists as a file, which leads to the generic "no launch
        // application" message below.
        exePath = exePath == null ? "" : exePath.replace('"', ' ').trim();
        // Verify first that the application is indeed installed in the system.
        File file = new File(exePath);
        if (!file.exists()) {
            Frame parentFrame = getParentFrame();
            if (exePath != null && exePath.trim().length() != 0) {
                JOptionPane.showMessageDialog(parentFrame, "The application:\n" + exePath
                        + "\nwas not found to launch. Please reinstall the application to launch it.", "Application Not Found",
                        JOptionPane.ERROR_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(parentFrame, "There was no launch application found.", "Application Not Found",
                        JOptionPane.ERROR_MESSAGE);
            }
            file = null;
            return null;
        }
        file = null;

        if (cmdLineArgs != null) {
            cmdLineArgsSize = cmdLineArgs.length;
        }
        // Same layout as the registry-based launch: executable first, then the caller's arguments.
        cmdArgs = new String[cmdLineArgsSize + 1];
        cmdArgs[0] = exePath;
        if (cmdLineArgs != null) {
            System.arraycopy(cmdLineArgs, 0, cmdArgs, 1, cmdLineArgs.length);
        }

        Runtime runtime = Runtime.getRuntime();
        Process p = null;
        try {
            LOG.debug("Launching external app:" + cmdArgs[0]);
            LOG.debug("call: runtime.exec(cmdArgs), cmdArgs=" + Arrays.asList(cmdArgs));
            p = runtime.exec(cmdArgs);
            // Run a StreamGobbler to prevent the process output buffer from
            // locking up.
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR");
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "OUTPUT");

            // Start the StreamGobblers after the process has been setup.
            errorGobbler.start();
            outputGobbler.start();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return p;
    }

    /**
     * This method normalizes the external application path settings. It appends a "\" to the application path if need be.
     * 
     * @param appPath External application path to normalize.
     * @return String The normalized path of the application.
     */
    public static String normalizePath(String appPath) {
        // Normalize the path and file separators for Windows OS.
        String path = appPath;
        // Quotes become spaces and the result is trimmed, so a quoted registry value such as
        // "C:\Tools" becomes C:\Tools. A trailing backslash is then added, giving C:\Tools\, so an
        // exe name can be appended directly.
        path = path.replace('"', ' ').trim();
        if (!path.endsWith("\\") && !path.endsWith("/")) {
            path = path + "\\";
        }
        return path;
    }

    /**
     * This method returns a boolean value as to whether on Windows the application is installed or not. It uses the Registry entries to
     * verify the information in the file system.
     * 
     * @param regMainKey String - Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey String - Registry key for the external application.
     * @param regKey String - Registry entry name that contains the directory of the application.
     * @param exeName String - Name of the external application to launch.
     * @return boolean - A true value will indicate that the application is installed.
     */
    public static boolean isAppInstalled(String regMainKey, String regSubKey, String regKey, String exeName) {
        boolean isInstalled = false;
        String appPathFilename = null;

        // Verify first that the Registry key and the application both exist in the system.
        appPathFilename = getAppExePath(regMainKey, regSubKey, regKey, exeName);

        // Unlike launch, this check never shows a dialog. A missing registry entry or a missing
        // file both just give false.
        if (appPathFilename != null) {
            // Check to make sure that the file does exist on disk.
            File file = new File(appPathFilename);
            if (file.exists()) {
                isInstalled = true;
            }
            file = null;
        }
        return isInstalled;
    }

    /**
     * This method returns the path of the application from the registry.
     * 
     * @param regMainKey Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey Registry key for the external application.
     * @param regKey Registry entry name that contains the directory of the application.
     * @return String The path of the application.
     */
    public static String getAppPath(String regMainKey, String regSubKey, String regKey) {
        Registry registry = new Registry();
        String appPath = null;

        // Verify first that the Registry key is indeed installed in the system.
        // Get the AppPath for the application.
        try {
            appPath = registry.ReadRegStringValue(regMainKey, regSubKey, regKey);
            appPath = normalizePath(appPath);
        }
        catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from the registry read leaves appPath null. Callers
            // treat that as "not installed" and fall back to the store dialog or return false.
            LOG.error("Could not find the registry key or value:\n" + regMainKey + "\\" + regSubKey + "|" + regKey);
        }

        return appPath;
    }

    /**
     * This method returns the exePath of the application from the registry.
     * 
     * @param regMainKey Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey Registry key for the external application.
     * @param regKey Registry entry name that contains the directory of the application.
     * @param exeName Name of the external application to launch.
     * @return String The path name of the application.
     */
    public static String getAppExePath(String regMainKey, String regSubKey, String regKey, String exeName) {
        String appPathFilename = null;

        // Verify first that the Registry key is indeed installed in the
        // system.
        // Get the AppPath for the application.
        appPathFilename = getAppPath(regMainKey, regSubKey, regKey);
        if (appPathFilename != null) {
            // Plain concatenation relies on the trailing separator added by normalizePath, e.g.
            // "C:\Tools\" + "aat.exe" gives "C:\Tools\aat.exe". A null directory stays null.
            appPathFilename = appPathFilename + exeName;
        }
        return appPathFilename;
    }

    /**
     * This dialog is displayed when the application that the user wants to launch is not installed. The user is presented with options to
     * Browse for the file, go to TI Online to download the application or cancel and return to TI-Navigator.
     *
     * @param regMainKey Registry main key for the external application. E.g. HKEY_LOCAL_MACHINE
     * @param regSubKey Registry key for the external application.
     * @param regKey Registry entry name that contains the directory of the application.
     * @param exeName Name of the external application to launch.
     * @return String The path name of the application.
     */
    private static String showStoreDialog(String regMainKey, String regSubKey, String regKey, String exeName) {
        // Show the dialog here.
        String appPath = null;
        Object[] options = { "Browse", "TI Online", "Cancel" };
        Frame parentFrame = getParentFrame();
        int ret = JOptionPane
                .showOptionDialog(
                        parentFrame,
                        new StringBuffer("TI-Navigator is unable to find ").append(exeName).append(" on this computer.\n")
                                .append("Click on Browse to find this file yourself, or click on TI Online to download the application.\n")
                                .append("Click on Cancel to return to TI-Navigator.").toString(), "Application not found",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        // showOptionDialog returns the index of the chosen button, so NO_OPTION (1) is "TI Online"
        // and YES_OPTION (0) is "Browse". "Cancel" (2) and closing the dialog (CLOSED_OPTION, -1)
        // both leave appPath null, so the caller aborts the launch.
        if (ret == JOptionPane.NO_OPTION) {
            // Handle the TI Online option.
            LaunchDefaultBrowser ldb = new LaunchDefaultBrowser("http://education.ti.com/software");
            ldb.launch();
        }
        else if (ret == JOptionPane.YES_OPTION) {
            // Handle the Browse option.
            // Show a file select dialog to locate the above file.
            NavFileChooser fileChooser = new NavFileChooser(true, false, false);
            // Pre-fills the expected file name so the user only has to navigate to the folder.
            fileChooser.setSelectedFile(new File(exeName));
            int fileChooserReturn = fileChooser.showOpenDialog(parentFrame);
            File fileChosen = null;
            if (fileChooserReturn == JFileChooser.APPROVE_OPTION) {
                fileChosen = fileChooser.getSelectedFile();
                // The chosen file is accepted only if its name matches exeName, ignoring case. Any
                // other file returns null and leaves the registry untouched.
                if (fileChosen.getName().equalsIgnoreCase(exeName)) {
                    // Create this Registry key|entry pair for the user here.
                    Registry r = new Registry();
                    // The key is created before the value is written, so a first-time Browse also
                    // works when the subkey does not exist yet.
                    r.CreateRegKey(regMainKey, regSubKey);
                    // The value stores the parent directory, not the full path. This matches how
                    // getAppPath reads it back: the directory is normalized and exeName appended,
                    // which rebuilds the same path next time without a dialog.
                    r.WriteRegStringValue(regMainKey, regSubKey, regKey, fileChosen.getParent());
                    appPath = fileChosen.getPath();
                    r = null;
                }
            }
        }
        return appPath;
    }

    /**
     * Main method used for testing.
     */
    public static void main(String[] args) {
        // Only checks the registry and disk. The launch below may still open the store dialog if
        // the app is missing.
        boolean installed = isAppInstalled("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI Analysis Tool", "AppPathFilename",
                "aat.exe");
        System.out.println("Application is installed:" + installed);
        Process p = launch("HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI Analysis Tool", "", "aat.exe", null);
        if (p != null) {
            System.out.println("App launch successful");
        }
        else {
            System.out.println("App launch failed");
        }
    }

    /**
     * Returns the frame to use as the parent of dialogs: an active NavAppFrame, otherwise any NavAppFrame, otherwise any active frame.
     * 
     * @return Frame - The parent frame, or null if none is found.
     */
    public static Frame getParentFrame() {
        // Preference order is: active NavAppFrame, then any NavAppFrame, then any active frame.
        Frame[] frames = Frame.getFrames();
        if (frames == null) {
            return null;
        }

        // Find an active NavAppFrame.
        for (int i = 0, N = frames.length; i < N; i++) {
            Frame frame = frames[i];
            boolean isNavAppFrame = frame instanceof NavAppFrame;
            if (isNavAppFrame && frame.isActive()) {
                return frame;
            }
        }
        // OK, now find an inactive NavAppFrame.
        for (int i = 0, N = frames.length; i < N; i++) {
            Frame frame = frames[i];
            boolean isNavAppFrame = frame instanceof NavAppFrame;
            if (isNavAppFrame) {
                return frame;
            }
        }

        // One more attempt to find an active frame.
        for (int i = 0, N = frames.length; i < N; i++) {
            Frame frame = frames[i];
            // A frame that is not a NavAppFrame is used only while active. If none matches, null
            // is returned and JOptionPane falls back to its own default frame.
            if (frame.isActive()) {
                return frame;
            }
        }

        return null;
    }

    /**
     * loadClass - called by class initialization above.
     * 
     * @param className String
     * @return Class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so it fails class initialization instead of
            // being ignored.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
