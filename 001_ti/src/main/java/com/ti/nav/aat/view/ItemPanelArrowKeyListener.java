/*
 * Steps the item selection back or forward with the left and right arrow keys, and refreshes the
 * panel after each step.
 */
package com.ti.nav.aat.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ItemPanelArrowKeyListener extends KeyAdapter {
  private final ItemPanel itemPanel;
  
  ItemPanelArrowKeyListener(ItemPanel itempanel) {
    itemPanel = itempanel;
  }
  
  public void keyPressed(KeyEvent keyevent) {
    int key = keyevent.getKeyCode();
    // 37 = left arrow: previous item
    if (key == 37 && itemPanel.items.getSelectedIndex() > 0) {
      // Index 0 is the lower bound, so pressing left on the first item does nothing.
      itemPanel.items
	  .setSelectedIndex(itemPanel.items.getSelectedIndex() - 1);
      itemPanel.update();
    }
    // 39 = right arrow: next item
    if (key == 39
	&& itemPanel.items.getSelectedIndex() + 1
	       < itemPanel.aam.getItemModels().size()) {
      // Reached only while index + 1 is below the number of item models: with 3 models, index 2
      // stays put.
      itemPanel.items
	  .setSelectedIndex(itemPanel.items.getSelectedIndex() + 1);
      itemPanel.update();
    }
  }
}
