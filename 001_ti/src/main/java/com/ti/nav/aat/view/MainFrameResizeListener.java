package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Fits the tables' viewports to the new size when the main panel is
 * resized.
 */
class MainFrameResizeListener extends ComponentAdapter {
  private final MainFrame mainFrame;

  MainFrameResizeListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  /**
   * All three panels are refitted, including those not shown, so none keeps a viewport for the old
   * size.
   */
  public void componentResized(ComponentEvent e) {
    mainFrame.getClassSummaryPanel().setViewPort();
    mainFrame.getStudentPanel().setViewPort();
    mainFrame.getItemPanel().setViewPort();
  }
}
