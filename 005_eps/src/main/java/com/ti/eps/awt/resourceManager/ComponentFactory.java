/*
 * Declares how to create buttons, check boxes, labels, menus, menu items and radio buttons
 * identified by a base key; ResourceManager extends it, so each resource manager is also such a
 * factory.
 */
package com.ti.eps.awt.resourceManager;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public interface ComponentFactory {
   public JButton createButton(String baseKey);
   public JCheckBox createCheckBox(String baseKey);
   public JLabel createLabel(String baseKey);
   public JMenu createMenu(String baseKey);
   public JMenuItem createMenuItem(String baseKey);
   public JMenuItem createMenuItem(JMenu menu, Action action);
   public JRadioButton createRadioButton(String baseKey);
}
