/*
 * Opens the navigator's help page in a browser once a registry value has given its folder and the
 * page is found on disk. launch and isHelpInstalled share the static lookup fields and the same
 * existence check; launch then reads the browser path and starts it with the page.
 */
package com.ti.nav.util;

import com.ti.win32.Registry;

import java.io.File;
import java.io.IOException;

/**
 * This class enables the TI Connect Navigator to launch
 * the Help system for the application
 */
public class LaunchConnectHelp {

	/**
	 * These fields are public and not final, so reassigning them changes the lookup on the next
	 * call of either method.
	 */
	public static String REGISTRY_MAIN_KEY=
		"HKEY_LOCAL_MACHINE";
	public static String REGISTRY_SUB_KEY=
		"Software\\Texas Instruments\\TI Navigator";
	public static  String REGISTRY_KEY= "Help";
		public static  String EXE_NAME = "iexplore.exe";
		public static  String FILE_NAME = "help.htm";
	
	/**
	 * Launch the help window
	 */
	public static Process launch() {
		File file;
		String[] cmdArgs=null;
		int cmdLineArgsSize = 0;

		Registry registry = new Registry();

		String appPathFilename =
			registry.ReadRegStringValue(
				REGISTRY_MAIN_KEY,
				REGISTRY_SUB_KEY,
				REGISTRY_KEY);

		// A lookup result beginning with Error means the value was not read, and null is returned.
		if(appPathFilename.startsWith("Error")){
			return null;
		}

		// With a folder value of D:\Nav, the page checked is D:\Nav\help.htm.
		appPathFilename = appPathFilename + File.separator + FILE_NAME;

		file = new File(appPathFilename);

		if(!file.exists()) {
			file = null;
			return null;
		}

		file = null;
			// The browser executable comes from the default value of its App Paths entry, with
			// explorer.exe given as the fourth argument.
			String exePathFilename = registry.readRegStringValue("HKEY_LOCAL_MACHINE", "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\IEXPLORE.EXE", "", "explorer.exe");

			cmdArgs = new String[3];
		cmdArgs[0] = exePathFilename;
		cmdArgs[1] = "-new";
		cmdArgs[2] = appPathFilename;

		Runtime runtime = Runtime.getRuntime();
		Process p = null;
		try {
			// If starting the process throws IOException, the stack trace is printed and the
			// method returns null.
			p = runtime.exec(cmdArgs);
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}

		return p;
	}

	/**
	 * Determines if the help file is installed
	 * @return true if installed else false
	 **/
	public static boolean isHelpInstalled() {

		File file;

		Registry registry = new Registry();

		String appPathFilename;
		try {
			// A failed read here surfaces as IllegalArgumentException and yields false.
			appPathFilename =
				registry.ReadRegStringValue(
					REGISTRY_MAIN_KEY,
					REGISTRY_SUB_KEY,
					REGISTRY_KEY);
		} catch (IllegalArgumentException ex) {
			return false;
		}

		appPathFilename = appPathFilename + File.separator + FILE_NAME;
		file = new File(appPathFilename);

		if(!file.exists()) {
			file = null;
			return false;
		}
		file = null;
		return true;
	}

	public static void main(String[] args) {
		boolean installed = isHelpInstalled();
		System.out.println("Application Help is installed:" + installed);
		Process p = launch();
		if(p != null) {
	   	 	System.out.println("Help launch successful");
	   	 } else {
	   	 	System.out.println("Help launch failed");
	   	 }
	}

}
