/*
 * Loads a native library once, at class initialization, and exposes native methods that check for
 * upgrades and look up executable paths by application key. The static block finds where this
 * class was loaded from. If that is a local .dll file, it loads that file by path; otherwise it
 * loads "jupgrade" by name. Load failures are logged and swallowed, so the class still
 * initializes, but the native methods then throw UnsatisfiedLinkError when called. main is a
 * manual exercise that calls init before the other native calls.
 */
package com.ti.nav.upgrade;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to aid in Online Upgrading.
 */
public class Upgrade
{
	private static final Logger LOG =
		Logger.getLogger(Upgrade.class.getName());

	/**
	 * These keys are passed to getCreatorExePath, as main shows.
	 */
	public static final String CELLSHEET_APP = "CELLSHEET";
	public static final String STUDYCARDS_APP = "STUDYCARDS";
	public static final String TIMESPAN_APP = "TIMESPAN";
	public static final String NOTEFOLIO_APP = "NOTEFOLIO";
	public static final String INTERACTIVE_APP = "INTERACTIVE";
	public static final String LEARNINGCHECK_APP = "LEARNINGCHECK";
	public static final String PACKAGEEXPLORER_APP = "PACKAGEEXPLORER";

	static { // uses LOG, so it must come after the field declarations
		try {
			ProtectionDomain pDomain = Upgrade.class.getProtectionDomain();
			CodeSource codeSource = pDomain.getCodeSource();
			URL libURL = codeSource.getLocation();
			String libPath = libURL.getPath();
			String libProt = libURL.getProtocol();

			LOG.fine("Upgrade.class was loaded from " + libURL.toString());

			//strip the leading slash before a drive letter
			//catch /C: and /D:
			if (libPath.startsWith("/") && libPath.length() >= 3 &&
			        libPath.charAt(2) == ':') {
				// Turns a URL path such as "/C:/lib/x.dll" into "C:/lib/x.dll" because charAt(2)
				// is ':'.
				libPath = libPath.substring(1);
			}

			//decode URL escapes such as %20 in the path
			libPath = URLDecoder.decode(libPath, "US-ASCII");
			LOG.fine("libPath = " + libPath);
			LOG.fine("libProt = " + libProt);

			//load the library directly when the code source is a local .dll
			if ("file".equals(libProt) && libPath.endsWith(".dll")) {
				// System.load needs an absolute file path, which is why the slash was stripped and
				// escapes decoded above.
				System.load(libPath); // load native code
			} else {
				// Searches java.library.path for the platform's file name for "jupgrade", such as
				// jupgrade.dll on Windows.
				System.loadLibrary("jupgrade"); // load native code
			}
		}
		catch (UnsatisfiedLinkError ule) {
			// Each failure is only reported here, so any native call that follows can still fail.
			ule.printStackTrace();
			LOG.log(Level.SEVERE, "In Upgrade LoadLibrary", ule);
		}
		catch (SecurityException se) {
			se.printStackTrace();
			LOG.log(Level.SEVERE, "In Upgrade LoadLibrary", se);
		}
		catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			LOG.log(Level.SEVERE, "In Upgrade LoadLibrary", uee);
		}
	}

	public Upgrade()
	{
	}

	public native void init();

	public native boolean checkUpgrade(String urlPath);

	public native String getCreatorExePath(String app);

	public static void main(String[] argv)
	{
		Upgrade u = new Upgrade();
		u.init();
		System.out.println("CELLSHEET_APP=\t\t" +
				u.getCreatorExePath(Upgrade.CELLSHEET_APP));
		System.out.println("STUDYCARDS_APP=\t\t" +
				u.getCreatorExePath(Upgrade.STUDYCARDS_APP));
		System.out.println("TIMESPAN_APP=\t\t" +
				u.getCreatorExePath(Upgrade.TIMESPAN_APP));
		System.out.println("NOTEFOLIO_APP=\t\t" +
				u.getCreatorExePath(Upgrade.NOTEFOLIO_APP));
		System.out.println("INTERACTIVE_APP=\t" +
				u.getCreatorExePath(Upgrade.INTERACTIVE_APP));
		System.out.println("LEARNINGCHECK_APP=\t" +
				u.getCreatorExePath(Upgrade.LEARNINGCHECK_APP));
		System.out.println("PACKAGEEXPLORER_APP=\t" +
				u.getCreatorExePath(Upgrade.PACKAGEEXPLORER_APP));
		// Passes null to show how the native lookup handles a missing key.
		System.out.println("null=" + u.getCreatorExePath(null));
		boolean res = u.checkUpgrade("C:\\");
		if (!res) {
			System.out.println("Error in checking for upgrade");
		}
	}
}
