package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 * the TI Data Editor application
 */
public class LaunchDataEditor extends AbstractAppLaunch {

	/**
	 * Shares the TI Connect installation directory lookup with the Device Explorer and Screen
	 * Capture launchers.
	 */
	private static String REGISTRY_MAIN_KEY = "HKEY_CLASSES_ROOT";

	private static String REGISTRY_SUB_KEY = "TI Connect";

	private static String REGISTRY_KEY = "Installation Directory";

	private static String EXE_NAME = "TIDataEditor.exe";

	/**
	 * Constructor
	 * @param cmdLineArgs String[]
	 */
	public LaunchDataEditor(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
			cmdLineArgs);
	}

	/**
	 * Determines if the app is installed
	 * @return always true
	 **/
	public boolean isInstalled() {
		// Returns true without checking the registry or the executable.
		return true;

	}
}
