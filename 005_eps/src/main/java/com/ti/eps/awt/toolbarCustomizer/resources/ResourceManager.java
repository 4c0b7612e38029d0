/*
 * Static facade that hands toolbar-customizer code localized Swing components, strings, mnemonics,
 * accelerators and icons. Every method passes its arguments unchanged to one shared resource
 * manager built when the class loads. Callers therefore need no instance, and all of them read the
 * same text and image bundles.
 */
package com.ti.eps.awt.toolbarCustomizer.resources;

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
  private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.toolbarCustomizer.resources.ToolbarCustomizerImagesBundle";
  private static final String BUNDLE_PATH = "com.ti.eps.awt.toolbarCustomizer.resources.toolbarCustomizer";
  /**
   * Built once during static initialisation from the text bundle and the image bundle, both
   * resolved for the default locale at load time, so a later locale change is not picked up. If
   * either bundle cannot be found, getBundle throws MissingResourceException and the class fails
   * to initialise, so every later call to this facade fails as well.
   */
  static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(ResourceBundle.getBundle(BUNDLE_PATH,Locale.getDefault()),ResourceBundle.getBundle(IMAGE_BUNDLE_PATH,Locale.getDefault()));
  
  public static JButton createButton(String baseKey) { return m_rm.createButton(baseKey); }
  public static JCheckBox createCheckBox(String baseKey) { return m_rm.createCheckBox(baseKey); }
  public static JLabel createLabel(String baseKey) { return m_rm.createLabel(baseKey); }
  public static JMenu createMenu(String baseKey) { return m_rm.createMenu(baseKey); }
  public static JMenuItem createMenuItem(String baseKey) { return m_rm.createMenuItem(baseKey); }
  /**
   * Unlike the key-based creators, this one builds the item from an existing Action for the given
   * menu.
   */
  public static JMenuItem createMenuItem(JMenu menu, Action srcAction) { return m_rm.createMenuItem(menu,srcAction); }
  public static JRadioButton createRadioButton(String baseKey) { return m_rm.createRadioButton(baseKey); }
  public static KeyStroke getAccel(String key) { return m_rm.getAccel(key); }
  public static ImageIcon getImageIcon(String key,String tooltip) { return m_rm.getImageIcon(key,tooltip); }
  public static ImageIcon getImageIcon(String key) { return m_rm.getImageIcon(key); }
  public static MnemonicInfo getMnemonicInfo(String key) { return m_rm.getMnemonicInfo(key); }
  public static String getString(String key,Object[] arguments) { return m_rm.getString(key,arguments); }
  public static String getString(String key) { return m_rm.getString(key); }
}
