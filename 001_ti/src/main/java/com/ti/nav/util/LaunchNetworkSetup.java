package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 *  the Network Setup application
 */

public class LaunchNetworkSetup extends AbstractAppLaunch {
	
	private static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";

	/**
	 * Uses the same TI Navigator sub key as LaunchSyncTool; only the executable name differs.
	 */
	private static String REGISTRY_SUB_KEY = "Software\\Texas Instruments\\TI Navigator";

	private static String REGISTRY_KEY = "";
			
	private static String EXE_NAME = "NavConfig.exe";

	/** Construct and initialize this class
	 * @param cmdLineArgs String[] command line arguments.
	 * @see AbstractAppLaunch
	 */
	public LaunchNetworkSetup(String[] cmdLineArgs) {
		// cmdLineArgs is passed through unchanged; null is handed on as is.
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
			cmdLineArgs);
	}	
	
	
		
}
