/*
 * When a space character is typed, toggles the selected list entry in or out of the selector's
 * set, then repaints the list so the change shows.
 */
package com.ti.nav.aat.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SelectorToggleKeyListener extends KeyAdapter {
  private final ReportOptionsDialog.Selector selector;
  
  SelectorToggleKeyListener(ReportOptionsDialog.Selector selector) {
    this.selector = selector;
  }
  
  public void keyTyped(KeyEvent keyevent) {
    char keyChar = keyevent.getKeyChar();
    // space toggles the selected entry
    if (Character.isSpaceChar(keyChar)) {
      int row = this.selector.optList.getSelectedIndex();
      Object object = this.selector.listModel.getElementAt(row);
      if (this.selector.selectorSet.contains(object)) {
	this.selector.selectorSet.remove(object);
      } else {
	this.selector.selectorSet.add(object);
      }
      this.selector.optList.repaint();
    }
  }
}
