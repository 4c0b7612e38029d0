/*
 * Launcher for the InterActive program that passes a fixed registry root, subkey, value name and
 * executable name to AbstractAppLaunch, and decides installation separately through Upgrade.
 */
package com.ti.nav.util;

import com.ti.nav.upgrade.Upgrade;

/**
 * Launch TI InterActive application.
 *
 */
public class LaunchTIInteractive extends AbstractAppLaunch {
	
	private static String REGISTRY_MAIN_KEY = "HKEY_CLASSES_ROOT";
	private static String REGISTRY_SUB_KEY = "TIInterActiveText.Document\\HelpPath";
	private static String REGISTRY_KEY = "";
	private static String EXE_NAME = "Interactive.exe";
	
	public LaunchTIInteractive(String[] cmdLineArgs) {
		super(REGISTRY_MAIN_KEY, REGISTRY_SUB_KEY, REGISTRY_KEY, EXE_NAME, cmdLineArgs);
	}
	
	/**
	 * Installation depends only on Upgrade returning a non-null creator path for "INTERACTIVE",
	 * not on the registry constants given to the superclass.
	 */
	public boolean isInstalled() {
		Upgrade upgrade = new Upgrade();
		String exePath = upgrade.getCreatorExePath("INTERACTIVE");
		
		return exePath != null;
	}
}
