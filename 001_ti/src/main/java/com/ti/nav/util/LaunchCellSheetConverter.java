package com.ti.nav.util;

import com.ti.nav.upgrade.Upgrade;

/**
 * This class enables the TI Connect Navigator to launch
 * the CellSheet Converter application
 */
public class LaunchCellSheetConverter extends AbstractAppLaunch {

	private static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";

	private static String REGISTRY_SUB_KEY = "Software\\Texas Instruments\\TI CellSheet Converter";

	private static String REGISTRY_KEY = "";

	private static String EXE_NAME = "CellSheetConverter.exe";

	/**
	 * Constructor
	 * @param cmdLineArgs String[]
	 */
	public LaunchCellSheetConverter(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
			cmdLineArgs);
	}

	/**
	 * Determines if the app is installed
	 * @return true if installed else false
	 **/
	public boolean isInstalled() {
		// Looks up the creator exe through Upgrade rather than
		// from the registry keys.
		Upgrade upgrade = new Upgrade();
		// Installed state comes only from Upgrade's lookup for "CELLSHEET"; the registry keys
		// given to the superclass play no part in it.
		String exePath = upgrade.getCreatorExePath("CELLSHEET");
		// A non-null path counts as installed; this method does not check that the file exists.
		return (exePath != null);
	}
}
