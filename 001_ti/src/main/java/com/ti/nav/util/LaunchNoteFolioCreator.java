package com.ti.nav.util;

import com.ti.nav.upgrade.Upgrade;

/**
 * This class enables the TI Connect Navigator to launch
 * the NoteFolio Creator application
 */

public class LaunchNoteFolioCreator extends AbstractAppLaunch {
			
	private static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";

	private static String REGISTRY_SUB_KEY = "Software\\Texas Instruments\\TI NoteFolio Creator";
	
	private static String REGISTRY_KEY = "Installation Directory";
			
	private static String EXE_NAME = "TINoteFolioCreator.exe";
	
	/** Construct and initialize this class
	 * @param cmdLineArgs String[] command line arguments.
	 * @see AbstractAppLaunch
	 */
	public LaunchNoteFolioCreator(String[] cmdLineArgs) {
		// The registry keys go to the superclass for launching; isInstalled below does not use
		// them.
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
			cmdLineArgs);
	}	
	
	/**
	 * Determines if this Creator application is installed
	 * @return true if installed else false
	 **/
   public boolean isInstalled() {
   		// Looks up the creator exe through Upgrade rather than
		// from the registry keys.
		Upgrade upgrade = new Upgrade();
		// Installed state comes only from Upgrade's lookup for "NOTEFOLIO".
		String exePath = upgrade.getCreatorExePath("NOTEFOLIO");
		// A non-null path counts as installed; this method does not check that the file exists.
		return (exePath != null);
	}	
		
}
