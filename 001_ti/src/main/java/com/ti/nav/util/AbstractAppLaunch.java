package com.ti.nav.util;

import com.ti.util.AppLauncher;

/**
 * Binds one external application's registry location, executable name and arguments, and forwards
 * them unchanged to AppLauncher for path lookup, install check and launch.
 */
public abstract class AbstractAppLaunch {

	private String REGISTRY_MAIN_KEY;
	private String REGISTRY_SUB_KEY;
	private String REGISTRY_KEY;
	private String EXE_NAME;
	private String[] cmdLineArgs;

	public AbstractAppLaunch(String regMainKey, String regSubKey,
			String regKey, String exeName, String[] cmdLineArgs) {

		REGISTRY_MAIN_KEY = regMainKey;
		REGISTRY_SUB_KEY = regSubKey;
		REGISTRY_KEY = regKey;
		EXE_NAME = exeName;
		// The array is kept by reference, so later changes by the caller alter the arguments of
		// every launch.
		this.cmdLineArgs = cmdLineArgs;
	}

	/**
	 * Read the Windows registry to find out where the application is installed
	 * 
	 * @return the installation directory of the application
	 */
	public String getAppPath() {
		return AppLauncher.getAppPath(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY,
				REGISTRY_KEY);
	}

	/**
	 * Start the application.
	 * 
	 * @return a reference to the new application process.
	 */
	public Process launch() {
		return AppLauncher.launch(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY,
				REGISTRY_KEY, EXE_NAME, cmdLineArgs);
	}

	/**
	 * Start the application through the .NET runtime.
	 * 
	 * @return a reference to the new application process.
	 */
	public Process launchDotNetApp() {
		return AppLauncher.launchDotNetApp(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY,
				REGISTRY_KEY, EXE_NAME, cmdLineArgs);
	}

	/**
	 * Determine if the application is installed on the client.
	 * 
	 * @return true if the application is installed otherwise false
	 */
	public boolean isInstalled() {
		return AppLauncher.isAppInstalled(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY,
				REGISTRY_KEY, EXE_NAME);
	}

}
