/*
 * Static facade that finds and instantiates a Platform implementation when the class is
 * initialised, then forwards most calls to that single instance. Loading first asks this class's
 * own loader for the implementation. Failing that, it scans java.class.path for an entry ending in
 * /PlatformUtilities.jar and loads the Mac or Windows jar from the same directory. Any loading
 * failure surfaces as MissingResourceException during class initialisation, so no method runs
 * without an instance.
 */
package com.ti.eps.util.platformUtilities;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileSystemView;

public class PlatformUtilities {
    public static final int           MAC                            = 1;
    public static final int           WINDOWS                        = 2;
    /**
     * This one name is looked up in every loader tried, so each platform jar has to define a class
     * with exactly this name.
     */
    public static final String        PLATFORM_UTIL_CLASS_NAME       = "com.ti.eps.util.platformSpecificUtilities.PlatformSpecificUtilities";
    public static final String        SRC_JAR_NAME                   = "PlatformUtilities.jar";
    public static final String        MAC_UTILITIES_JAR_NAME         = "MacUtilities.jar";
    public static final String        WINDOWS_UTILITIES_JAR_NAME     = "WinUtilities.jar";

    /**
     * Set only by the static initialiser; every forwarding method dereferences it.
     */
    static Platform                   platform                       = null;
	 /**
	  * Cached Class object for this class, filled through classForName on first use.
	  */
	 static Class                      platformUtilitiesClass;

    static {
        Class clazz = null;
        try {
			// Asking this class's own loader finds the implementation when it is already on the
			// class path; a ClassNotFoundException leaves clazz null and leads to the jar search.
			platformUtilitiesClass = platformUtilitiesClass == null ? classForName("com.ti.eps.util.platformUtilities.PlatformUtilities") : platformUtilitiesClass;
			clazz = platformUtilitiesClass.getClassLoader().loadClass(PLATFORM_UTIL_CLASS_NAME);
		}
		catch ( ClassNotFoundException ex ) {
		}

		// not on the class path: look for the platform specific jar next to PlatformUtilities.jar
		if ( clazz == null ) {
			try {
				URL url        = null;
				String cp      = System.getProperty("java.class.path");
				StringTokenizer tokenizer = new StringTokenizer(cp, System.getProperty("path.separator"));
				while(tokenizer.hasMoreElements()) {
					String path = "";
					String platformSpecificJar = getPlatform()==MAC ? MAC_UTILITIES_JAR_NAME:WINDOWS_UTILITIES_JAR_NAME;
					String token = (String)tokenizer.nextElement();
					// Entries are normalised to forward slashes before matching; for example, the
					// Windows entry lib\PlatformUtilities.jar becomes lib/PlatformUtilities.jar,
					// path becomes lib/, and the URL points to lib/WinUtilities.jar.
					token = token.replace(File.separatorChar,'/');
					// Matching needs a directory part before the jar name, and the first matching
					// entry ends the scan.
					if (token.endsWith("/"+SRC_JAR_NAME)) {
						path = token.substring(0,token.lastIndexOf(SRC_JAR_NAME));
						url = new File(path+platformSpecificJar).toURI().toURL();
						break;
					}
				}
				// Any exception from building the URL, creating the loader or loading the class is
				// rethrown below as MissingResourceException, which aborts class initialisation.
				URLClassLoader ucl = URLClassLoader.newInstance(new URL[] {url});
				clazz = ucl.loadClass(PLATFORM_UTIL_CLASS_NAME);
			} catch (Exception ex) {
				throw new MissingResourceException("Error while loading Platform Specific Utilities",
															  PLATFORM_UTIL_CLASS_NAME, "");
			}
		}

        try {
            // Needs an accessible no-argument constructor; a class that does not implement
            // Platform fails the cast and is reported the same way.
            platform = (Platform)clazz.newInstance();
        } catch (Exception ex) {
            throw new MissingResourceException("Error while loading Platform Specific Utilities",
                                                PLATFORM_UTIL_CLASS_NAME, "");
        }
    }

    //disable construction
    private PlatformUtilities() {}

    public static int getPlatform() {
        // Any JVM that sets the mrj.version property counts as Mac; every other system, Linux
        // included, is treated as Windows.
        return System.getProperty("mrj.version")!=null ? MAC : WINDOWS;
    }

    public static boolean isExtendKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return platform.isExtendKeyMask(isAltDown,isControlDown,isMetaDown,isShiftDown);
    }

    public static void registerMenu(Map m, JMenuBar jmb) {
        platform.registerMenu(m, jmb);
    }

    public static boolean isAddKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return platform.isAddKeyMask(isAltDown, isControlDown, isMetaDown, isShiftDown);
    }

    public static boolean isToggleKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return platform.isToggleKeyMask(isAltDown, isControlDown, isMetaDown, isShiftDown);
    }

    public static String getInvalidFilenameCharacters() {
        return platform.getInvalidFilenameCharacters();
    }

    public static boolean isPopupTrigger(MouseEvent e) {
        return platform.isPopupTrigger(e);
    }

    public static void showVerticalScrollbar(Object o) {
        platform.showVerticalScrollbar(o);
    }

    public static void showHorizontalScrollbar(Object o) {
        platform.showHorizontalScrollbar(o);
    }

    public static boolean isShowMnemonics() {
        return platform.isShowMnemonics();
    }

    public static boolean isShowIconsInMenus() {
        return platform.isShowIconsInMenus();
    }

    public static boolean setsApplicationFrameIcon() {
        return platform.setsApplicationFrameIcon();
    }

    /**
     * Passes false for the label flag, giving the implementation's default non-labelled style.
     */
    public static JButton createToolbarButton(Action a) {
        return  createToolbarButton(a, false);
    }

    public static JButton createToolbarButton(String t, Icon i) {
        return  createToolbarButton(t, i, false);
    }

    public static JButton createToolbarButton(Action a, boolean showText) {
        // A null action throws NullPointerException here, before any button exists.
        JButton button = createToolbarButton((String)a.getValue(Action.NAME),(Icon)a.getValue(Action.SMALL_ICON), showText);
        // Attaching the action after creation lets the button follow the action's later changes
        // and fire it on click.
        button.setAction(a);
        return button;
    }

    public static JButton createToolbarButton(String  toolTipText, Icon i, boolean labelText) {
		  // The string and icon are handed over unchanged; whether the text appears as a tooltip
		  // or a label is left to the implementation and the flag.
		  return platform.makeToolbarButton(toolTipText, i, labelText);
    }
    
    public static FileSystemView getFileSystemView() {
        return platform.getFileSystemView();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the failure escapes
     * the ClassNotFoundException handler in the static initialiser instead of falling through to
     * the jar search.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
