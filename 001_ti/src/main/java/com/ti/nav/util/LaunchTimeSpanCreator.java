/*
 * Launcher for the TImeSpan program that passes a machine-wide registry subkey, the "Installation
 * Directory" value name and the executable name to AbstractAppLaunch, and decides installation
 * separately through Upgrade.
 */
package com.ti.nav.util;

import com.ti.nav.upgrade.Upgrade;

/**
 * Launch TImeSpan application.
 *
 */
public class LaunchTimeSpanCreator extends AbstractAppLaunch {
	
	private static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";
	private static String REGISTRY_SUB_KEY = "Software\\Texas Instruments\\TImeSpan";
	private static String REGISTRY_KEY = "Installation Directory";
	private static String EXE_NAME = "TImeSpan.exe";
	
	public LaunchTimeSpanCreator(String[] cmdLineArgs) {
		super(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY, REGISTRY_KEY, EXE_NAME, cmdLineArgs);
	}
	
	/**
	 * The answer depends only on Upgrade returning a non-null creator path for "TIMESPAN", not on
	 * the registry constants above.
	 */
	public boolean isInstalled() {
		Upgrade upgrade = new Upgrade();
		String exePath = upgrade.getCreatorExePath("TIMESPAN");
		
		return exePath != null;
	}
}
