/*
 * Recomputes the item panel's viewport through setViewPort each time the component this listener
 * is attached to reports a move.
 */
package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ItemPanelDividerListener extends ComponentAdapter {
  private final ItemPanel itemPanel;
  
  ItemPanelDividerListener(ItemPanel itempanel) {
    itemPanel = itempanel;
  }
  
  public void componentMoved(ComponentEvent componentevent) {
    itemPanel.setViewPort();
  }
}
