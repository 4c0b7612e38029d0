/*
 * Passes the analysis application's registry hive, subkey, value name and executable name, with
 * any command-line arguments, to the AbstractAppLaunch constructor; all behaviour beyond that
 * lives in the superclass.
 */
package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 *  the Class Analysis application
 *
 */
public class LaunchAnalysisTool extends AbstractAppLaunch {

	public final static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";
	public final static String REGISTRY_SUB_KEY =
		"Software\\Texas Instruments\\Class Analysis";
	public final static String REGISTRY_KEY = "";
	public final static String EXE_NAME = "ClassAnalysis.exe";

	public final static String MAIN_JAR = "ClassAnalysis.exe";

	public LaunchAnalysisTool() {
		// The no-argument form passes null as the command-line arguments.
		this(null);
	}

	public LaunchAnalysisTool(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
		    cmdLineArgs);
	}
}
