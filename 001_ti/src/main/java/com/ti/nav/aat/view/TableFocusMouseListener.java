package com.ti.nav.aat.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * A click on the panels around the tables gives the keyboard focus back
 * to the table of the shown tab, so that the menus' edit actions and the
 * keys act on it.
 */
class TableFocusMouseListener extends MouseAdapter {
  private final MainFrame mainFrame;

  TableFocusMouseListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void mousePressed(MouseEvent e) {
    JTable table = mainFrame.getSelectedTable();
    // When getSelectedTable gives null, the click leaves focus unchanged. requestFocusInWindow
    // does not bring the window forward.
    if (table != null) {
      table.requestFocusInWindow();
    }
  }
}
