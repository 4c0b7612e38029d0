/*
 * Builds Swing buttons, check boxes, labels, menus, menu items and radio buttons whose text,
 * mnemonic, displayed mnemonic index, accelerator and accessible description are read from a
 * ResourceManager under keys made by adding suffixes to a base key. Each key-based method reads
 * its strings, wraps the mnemonic pair in a MnemonicInfo, creates the component, then applies the
 * mnemonic only when MnemonicInfo reports one is set. The Action-based menu item method instead
 * takes its values from the Action and lets the menu create the item.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class DefaultResourceComponentFactory implements ResourceComponentFactory {
   /**
    * Named after ResourceManager, so this logger shares its name with the one in
    * DefaultResourceManager.
    */
   private static Logger m_logger = Logger.getLogger(ResourceManager.class.getName());
   public JButton createButton(ResourceManager rm, String baseKey) {
      // For a base key "file.open" the text comes from "file.open.text", the mnemonic from
      // "file.open.mnemonic" and its displayed index from "file.open.mnemonic.index".
      JButton button = new JButton(rm.getString(baseKey + ".text"));
      // Get mnemonic info
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      if (mnemonicInfo.isSetMnemonic()) {
         // The displayed index is applied only inside this branch, so an index given without a
         // mnemonic is ignored.
         button.setMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            button.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      // Return button
      return button;
   }
   public JCheckBox createCheckBox(ResourceManager rm, String baseKey) {
      JCheckBox checkbox = new JCheckBox(rm.getString(baseKey + ".text"));
      // Get mnemonic info
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      if (mnemonicInfo.isSetMnemonic()) {
         checkbox.setMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            checkbox.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      // Return check box
      return checkbox;
   }
   public JLabel createLabel(ResourceManager rm, String baseKey) {
      JLabel label = new JLabel(rm.getString(baseKey + ".text"));
      // Get mnemonic info
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      if (mnemonicInfo.isSetMnemonic()) {
         // JLabel has no setMnemonic; setDisplayedMnemonic marks the key that moves focus to the
         // component set with setLabelFor.
         label.setDisplayedMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            label.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      // Return label
      return label;
   }
   public JMenu createMenu(ResourceManager rm, String baseKey) {
      String text = rm.getString(baseKey + ".text");
      String accessibleDescription;
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      rm.getAccel(baseKey + ".accelerator");
      // Read from baseKey + ".accessible_description" and set on the menu's accessible context
      // after the mnemonic.
      accessibleDescription = rm.getString(baseKey + ".accessible_description");
      JMenu menu = new JMenu(text);
      if (mnemonicInfo.isSetMnemonic()) {
         menu.setMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            menu.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      menu.getAccessibleContext().setAccessibleDescription(accessibleDescription);
      return menu;
   }
   public JMenuItem createMenuItem(ResourceManager rm, String baseKey) {
      String text = rm.getString(baseKey + ".text");
      String accessibleDescription;
      KeyStroke accelerator;
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      // When getAccel returns null, setAccelerator(null) below leaves the item without a shortcut.
      accelerator = rm.getAccel(baseKey + ".accelerator");
      accessibleDescription = rm.getString(baseKey + ".accessible_description");
      JMenuItem mi = new JMenuItem(text);
      // Disable the internal tooltip
      mi.setToolTipText(null);
      if (mnemonicInfo.isSetMnemonic()) {
         mi.setMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            mi.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      mi.setAccelerator(accelerator);
      mi.getAccessibleContext().setAccessibleDescription(accessibleDescription);
      return mi;
   }
   public JMenuItem createMenuItem(ResourceManager rm, JMenu menu, Action srcAction) {
      // Get menu item
      JMenuItem mi = menu.add(srcAction);
      // The item otherwise takes its tool tip from the Action's short description; clearing it
      // keeps menu entries without tool tips.
      mi.setToolTipText(null);
      // Set index if any
      Integer i = (Integer) srcAction.getValue("MnemonicIndex");
      if (i != null)
         mi.setDisplayedMnemonicIndex(i.intValue());
      // Set accelerator
      mi.setAccelerator((KeyStroke) srcAction.getValue(Action.ACCELERATOR_KEY));
      // The long description, not the short one, becomes the accessible description.
      mi.getAccessibleContext().setAccessibleDescription((String) srcAction.getValue(Action.LONG_DESCRIPTION));
      return mi;
   }
   public JRadioButton createRadioButton(ResourceManager rm, String baseKey) {
      JRadioButton rbutton = new JRadioButton(rm.getString(baseKey + ".text"));
      // Get mnemonic info
      MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
      if (mnemonicInfo.isSetMnemonic()) {
         rbutton.setMnemonic(mnemonicInfo.getMnemonic().intValue());
         // Set index if any
         if (mnemonicInfo.isSetDisplayedMnemonicIndex())
            rbutton.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
      }
      // Return button
      return rbutton;
   }
}
