package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The assessment title wraps onto more or fewer lines as it changes or
 * as the window is resized; the tabs below it then have another height,
 * so the viewport of the shown table is fitted again.
 */
class AssessmentTitleResizeListener extends ComponentAdapter {
  private final MainFrame mainFrame;

  AssessmentTitleResizeListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void componentResized(ComponentEvent e) {
    Object panel = mainFrame.getSelectedPanel();
    // Only these three panel types have a viewport to fit. Any other selected panel, or null,
    // fails every instanceof and is left alone.
    if (panel instanceof ClassSummaryPanel) {
      ((ClassSummaryPanel) panel).setViewPort();
    } else if (panel instanceof StudentPanel) {
      ((StudentPanel) panel).setViewPort();
    } else if (panel instanceof ItemPanel) {
      ((ItemPanel) panel).setViewPort();
    }
  }
}
