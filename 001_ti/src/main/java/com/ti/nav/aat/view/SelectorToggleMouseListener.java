/*
 * When the left mouse button is released over a list entry, toggles that entry in or out of the
 * selector's set and repaints the list.
 */
package com.ti.nav.aat.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectorToggleMouseListener extends MouseAdapter {
  private final ReportOptionsDialog.Selector selector;
  
  SelectorToggleMouseListener(ReportOptionsDialog.Selector selector) {
    this.selector = selector;
  }
  
  public void mouseReleased(MouseEvent mouseevent) {
    int button = mouseevent.getButton();
    // left click toggles the entry under the mouse
    if (button == 1) {
      int row
	  = this.selector.optList.locationToIndex(mouseevent.getPoint());
      // locationToIndex gives the nearest cell even for a point below the last entry, and -1 for
      // an empty list, so the bounds check rejects such clicks.
      if (row < 0 || !this.selector.optList.getCellBounds(row, row)
	  .contains(mouseevent.getPoint())) {
	return;
      }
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
