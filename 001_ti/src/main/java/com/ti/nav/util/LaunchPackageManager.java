/*
 * Supplies the package explorer's registry hive, subkey, value name and executable name, plus
 * optional command-line arguments, to the AbstractAppLaunch constructor; any lookup or launching
 * is done by the superclass.
 */
package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 *  the Package Explorer application
 *
 */
public class LaunchPackageManager extends AbstractAppLaunch {

	public final static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";
	public final static String REGISTRY_SUB_KEY =
		"Software\\Texas Instruments\\TI Package Explorer";
	public final static String REGISTRY_KEY = "";
	public final static String EXE_NAME = "PackageExplorer.exe";

	public final static String MAIN_JAR = "PackageExplorer.exe";

	public LaunchPackageManager() {
		// Delegates with null command-line arguments.
		this(null);
	}

	public LaunchPackageManager(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
		    cmdLineArgs);
	}
}
