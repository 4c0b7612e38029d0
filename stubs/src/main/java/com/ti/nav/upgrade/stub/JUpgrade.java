package com.ti.nav.upgrade.stub;

import com.ti.win32.stub.RegistryStore;

import java.io.File;
import java.util.logging.Logger;

/**
 * Stand-in for the TI online upgrade library jupgrade behind com.ti.nav.upgrade.Upgrade:
 * stubs/native/jupgrade.c hands each native method to the static method of the same name here. There is
 * no upgrade server, so a check never finds an upgrade. The creator programs are found as the launchers
 * (com.ti.nav.util.Launch*) find them: the folder their installer wrote into the registry (the registry
 * stand-in), which must hold the program.
 */
public final class JUpgrade {

	private static final Logger LOG = Logger.getLogger(JUpgrade.class.getName());

	/** Upgrade's application names, each with its registry main key, sub key, value name and program. */
	private static final String[][] CREATORS = {
		{ "CELLSHEET", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI CellSheet Converter", "", "CellSheetConverter.exe" },
		{ "STUDYCARDS", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI StudyCards Creator", "Installation Directory", "TIStudyCards.exe" },
		{ "TIMESPAN", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TImeSpan", "Installation Directory", "TImeSpan.exe" },
		{ "NOTEFOLIO", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI NoteFolio Creator", "Installation Directory", "TINoteFolioCreator.exe" },
		{ "INTERACTIVE", "HKEY_CLASSES_ROOT", "TIInterActiveText.Document\\HelpPath", "", "Interactive.exe" },
		{ "LEARNINGCHECK", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI Authoring Tool", "InstallDirectory", "LearningCheckCreator.exe" },
		{ "PACKAGEEXPLORER", "HKEY_LOCAL_MACHINE", "Software\\Texas Instruments\\TI Package Explorer", "", "PackageExplorer.exe" } };

	private JUpgrade() {
	}

	/**
	 * Looks for upgrades, which would be downloaded into the folder: none is ever found here.
	 * @return whether the check could be made, that is whether the folder is there
	 */
	public static boolean checkUpgrade(String dir) {
		boolean checked = dir != null && new File(dir).isDirectory();
		LOG.info(checked ? "No upgrade found" : "No upgrade folder " + dir);
		return checked;
	}

	/** @return the path of the installed creator program, or null when it is not installed */
	public static String getCreatorExePath(String app) {
		for (String[] c : CREATORS) {
			if (c[0].equals(app)) {
				try {
					File exe = new File(RegistryStore.ReadRegStringValue(c[1], c[2], c[3]).replace('"', ' ').trim(), c[4]);
					return exe.isFile() ? exe.getPath() : null;
				} catch (IllegalArgumentException notInstalled) {
					return null;
				}
			}
		}
		return null;
	}
}
