/*
 * When the window is asked to close, restores the main frame's default cursor and then cancels the
 * report dialog.
 */
package com.ti.nav.aat.view;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReportOptionsCloseListener extends WindowAdapter {
  private final ReportOptionsDialog dialog;
  
  ReportOptionsCloseListener(ReportOptionsDialog reportoptionsdialog) {
    dialog = reportoptionsdialog;
  }
  
  /**
   * The dialog's view is cast to MainFrame, so it must be one.
   */
  public void windowClosing(WindowEvent windowevent) {
    ((MainFrame) dialog.view)
	.setCursor(Cursor.getPredefinedCursor(0));
    dialog.cancel();
  }
}
