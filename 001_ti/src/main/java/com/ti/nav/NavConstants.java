package com.ti.nav;

/**
 * Collection of static constants used in NavToolkit
 * 
 */
public class NavConstants
{
	/**
	 * Directory location where the students files are stored.
	 */
	public static String NavigatorUserDirectory = "My Documents\\MyTINavigator";

	/**
	 * The "My Documents" folder name.  This is the
	 * typical default location used by windows.
	 */
	public static String UserMyDocumentsDir = "My Documents";

	/**
	 * The windows registry key/subkey for the DCT
	 */
	public static String DCT_SUBKEY =
		"Software\\Texas Instruments\\TI Navigator\\DCT";
	/**
	 * This is the directory that the teacher wishes files to be placed
	 * in when getting data from nav threads.
	 */
	public static final String GetFilesDirectoryKey =
		"GetFilesDirectory";
	/**
	 * This is the directory that the teacher wishes files to be sent
	 * out to the nav threads.
	 */
	public static final String SendFilesDirectoryKey =
		"SendFilesDirectory";

	/** CP registry subkey */
	public static final String CP_SUBKEY =
		"Software\\Texas Instruments\\TI Navigator\\CP";
	/**
	 * The key value for application data directory (usf/lst files).
	 */
	public static final String ContentDirectoryKey =
		"ContentDirectory";
	/**
	 * The key value for updates data directory (location used to write
	 * the updated version of usf/lst files).
	 */
	public static final String UpdatesDirectoryKey =
		"UpdatesDirectory";
	/**
	 * The key value for history data directory.
	 */
	public static final String HistoryDirectoryKey =
		"HistoryDirectory";
	/**
	 * This is the cache size key.
	 */
	public static final String MaxCacheSizeKey =
		"MaxCacheSize";

	/**
	 * Preference value name used alongside the other cache and data-log keys under the registry
	 * subkeys above.
	 */
	public static final String DeleteFilesOlderKey =
		"DeleteFilesOlder";

	/**
	 * If the user wishes to be prompted before deleting the data
	 * logs
	 */
	public static final String PromptForConfirmationOnDeleteKey =
		"PromptForConfirmationOnDelete";
	/**
	 * If it's OK to prompt the user to verify that they want to
	 * clear the data log cache.
	 */
	public static final String PromptForConfirmationOnClearAllKey =
		"PromptForConfirmationOnClearAll";
	/**
	 * The number of characters that can appear in the "Recent filename"
	 * menu item.
	 */
	public static final int RECENT_FILE_NAME_LENGTH = 50;

	/**
	 * These three form one lookup: the root hive, the subkey beneath it, and the value name
	 * holding the install path.
	 */
	public static final String TIConnectMainRegKey =
		"HKEY_CLASSES_ROOT";
	public static final String TIConnectSubRegKey =
		"TI Connect";
	public static final String TIConnectRegKey =
		"Installation Directory";

}
