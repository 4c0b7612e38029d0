package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ItemPanelClosure6 extends ComponentAdapter {
  private final ItemPanel itemPanel;
  
  ItemPanelClosure6(ItemPanel itempanel) {
    itemPanel = itempanel;
  }
  
  public void componentMoved(ComponentEvent componentevent) {
    itemPanel.setViewPort();
  }
}
