/*
 * Mirrors ComponentFactory but hands each method the ResourceManager to read from, so one factory
 * can serve any manager; DefaultResourceManager forwards its creation calls here, passing itself.
 */
package com.ti.eps.awt.resourceManager;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public interface ResourceComponentFactory {
   public JButton createButton(ResourceManager rm, String baseKey);
   public JCheckBox createCheckBox(ResourceManager rm, String baseKey);
   public JLabel createLabel(ResourceManager rm, String baseKey);
   public JMenu createMenu(ResourceManager rm, String baseKey);
   public JMenuItem createMenuItem(ResourceManager rm, String baseKey);
   /**
    * Builds the item from an Action and the menu that will hold it, not from keys.
    */
   public JMenuItem createMenuItem(ResourceManager rm, JMenu menu, Action action);
   public JRadioButton createRadioButton(ResourceManager rm, String baseKey);
}
