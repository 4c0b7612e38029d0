/*
 * A static facade that forwards every call to one shared resource manager. The class's static
 * initializer builds that manager from a text bundle and an image bundle, both resolved for the
 * default locale. Callers never create an instance and only pass keys, so which widget, text, icon
 * or accelerator they get depends on the bundle contents and on DefaultResourceManager.
 */
package com.ti.eps.awt.symbolPalette.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class ResourceManager {
    private static final String BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.symbolPalette";

    private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.SymbolPaletteImagesBundle";

    /**
     * Shared by all the static methods below; it is set once when the class loads.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm = null;
    
    static {

    	// Both bundles are looked up only once, at class initialization, so a later change of the
    	// default locale has no effect. If either bundle is missing, getBundle throws, and class
    	// initialization fails on the first use of this class.
    	m_rm = new  DefaultResourceManager(
    			ResourceBundle.getBundle(
    				BUNDLE_PATH, Locale.getDefault()
    				),
    				ResourceBundle.getBundle(
        					IMAGE_BUNDLE_PATH, Locale.getDefault()
        					)
    			);
	}
    
    /**
     * Each create method passes its key unchanged to the shared manager and returns whatever
     * component it builds.
     */
    public static JButton createButton(String key) {
        return m_rm.createButton(key);
    }

    public static JCheckBox createCheckBox(String key) {
        return m_rm.createCheckBox(key);
    }

    public static JLabel createLabel(String key) {
        return m_rm.createLabel(key);
    }

    public static JMenu createMenu(String key) {
        return m_rm.createMenu(key);
    }

    public static JMenuItem createMenuItem(String key) {
        return m_rm.createMenuItem(key);
    }

    /**
     * Create a menu item for the given menu from an action.
     * 
     * @param parentMenu
     * @param srcAction
     * @return
     */
    static public JMenuItem createMenuItem(final JMenu parentMenu,
            Action srcAction) {
    	// Unlike the key-based overloads, this one builds the item from an existing Action and the
    	// menu it belongs to.
    	return m_rm.createMenuItem(parentMenu, srcAction);
    }

    
    public static JRadioButton createRadioButton(String key) {
        return m_rm.createRadioButton(key);
    }

    public static KeyStroke getAccel(String key) {
        return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key,String tip) {
        return m_rm.getImageIcon(key, tip);
    }

    public static ImageIcon getImageIcon(String key) {
        return m_rm.getImageIcon(key);
    }

    public static MnemonicInfo getMnemonicInfo(String key) {
        return m_rm.getMnemonicInfo(key);
    }

    
    /**
     * The parms array goes to the shared manager with the key; how it is merged into the text is
     * decided there.
     */
    public static String getString(String key, Object[] parms) {
        return m_rm.getString(key, parms);
    }

    public static String getString(String key) {
        return m_rm.getString(key);
    }
}
