/*
 * Looks up strings, accelerators, mnemonics and image icons in two resource bundles, one for text
 * and one for images, and builds Swing components by passing itself to a ResourceComponentFactory,
 * which reads values back through getString and getAccel. A missing text key is logged and yields
 * an empty string, while a missing image key is not caught.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.Toolkit;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class DefaultResourceManager implements ResourceManager {
   /**
    * Used unless the three-argument constructor replaces it.
    */
   private ResourceComponentFactory m_factory = new DefaultResourceComponentFactory();
   private ResourceBundle m_imageBundle;
   private ResourceBundle m_bundle;
   private static Logger m_logger = Logger.getLogger(ResourceManager.class.getName());
   static int s_platformDefaultMods = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
   // Replacement for "control " in accelerator strings
   static String s_platformDefaultModsString = "control ";
   public DefaultResourceManager(ResourceBundle bundle, ResourceBundle imageBundle, ResourceComponentFactory factory) {
      // Bundles are stored first; the default factory is then overwritten with the given one.
      this(bundle, imageBundle);
      this.m_factory = factory;
   }
   public DefaultResourceManager(ResourceBundle bundle, ResourceBundle imageBundle) {
      this.m_bundle = bundle;
      this.m_imageBundle = imageBundle;
   }
   public JButton createButton(String baseKey) {
      return m_factory.createButton(this, baseKey);
   }
   public JCheckBox createCheckBox(String baseKey) {
      return m_factory.createCheckBox(this, baseKey);
   }
   public JLabel createLabel(String baseKey) {
      return m_factory.createLabel(this, baseKey);
   }
   public JMenu createMenu(String baseKey) {
      return m_factory.createMenu(this, baseKey);
   }
   public JMenuItem createMenuItem(String baseKey) {
      return m_factory.createMenuItem(this, baseKey);
   }
   public JMenuItem createMenuItem(JMenu menu, Action srcAction) {
      return m_factory.createMenuItem(this, menu, srcAction);
   }
   public JRadioButton createRadioButton(String baseKey) {
      return m_factory.createRadioButton(this, baseKey);
   }
   public KeyStroke getAccel(String key) {
      KeyStroke ret = null;
      try {
         String s = getString(key);
         // A missing key gives an empty string, for which KeyStroke.getKeyStroke returns null, as
         // it does for text it cannot parse.
         if (s.indexOf("control ") != -1)
            s = s.replaceAll("control ", s_platformDefaultModsString);
         ret = KeyStroke.getKeyStroke(s);
      } catch (Exception ex) {
         m_logger.warning("Can't find value for key " + key);
      }
      return ret;
   }
   public ImageIcon getImageIcon(String key, String tooltip) {
      ImageIcon i = getImageIcon(key);
      i.setDescription(tooltip);
      return i;
   }
   public ImageIcon getImageIcon(String key) {
      // A missing key makes getObject throw MissingResourceException, which is not caught; a value
      // that is not an ImageIcon fails the cast.
      return (ImageIcon) m_imageBundle.getObject(key);
   }
   public MnemonicInfo getMnemonicInfo(String key) {
      // Get mnemonic and index
      String mnemonic = getString(key);
      // For key "x.mnemonic" this reads the same pair the factory reads for base key "x".
      String index = getString(key + ".index");
      return new MnemonicInfo(mnemonic, index);
   }
   public String getString(String key, Object arguments[]) {
      // Example: pattern "Saved {0} files" with arguments {3} gives "Saved 3 files"; a missing key
      // formats the empty string and gives "".
      return MessageFormat.format(getString(key), arguments);
   }
   public String getString(String key) {
      String val = "";
      try {
         val = m_bundle.getString(key);
      } catch (Throwable t) {
         m_logger.warning("Can't find value for " + key);
      }
      return val;
   }
}
