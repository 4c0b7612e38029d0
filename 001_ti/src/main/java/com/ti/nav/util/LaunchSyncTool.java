package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 * the navigator.exe application
 */
public class LaunchSyncTool extends AbstractAppLaunch {

	/**
	 * Public and non-final, so callers can change these fields; each constructor call reads their
	 * current values.
	 */
	public static String REGISTRY_MAIN_KEY=
		"HKEY_LOCAL_MACHINE";
	public static String REGISTRY_SUB_KEY=
		"Software\\Texas Instruments\\TI Navigator";
	public static String REGISTRY_KEY="";
		public static String EXE_NAME = "navigator.exe";

	/**
	 * Creates a new instance of LaunchSyncTool
	 */
	public LaunchSyncTool(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
			cmdLineArgs);
	}

}
