/*
 * Combines component creation with key lookups of strings, formatted strings, accelerators,
 * mnemonics and image icons, which factories call to fill in what they create.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * A set of resources to be used
 */
public interface ResourceManager extends ComponentFactory {
   public KeyStroke getAccel(String key);
   public ImageIcon getImageIcon(String key, String tooltip);
   public ImageIcon getImageIcon(String key);
   public MnemonicInfo getMnemonicInfo(String key);
   public String getString(String key, Object arguments[]);
   public String getString(String key);
}
