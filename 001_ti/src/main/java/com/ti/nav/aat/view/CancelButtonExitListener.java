/*
 * When the mouse leaves the cancel button during an ongoing run while actions are enabled,
 * restores the default cursor, disables the dialog's actions and clears the dialog's shared
 * enabled flag.
 */
package com.ti.nav.aat.view;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CancelButtonExitListener extends MouseAdapter {
  private final ReportOptionsDialog dialog;
  
  CancelButtonExitListener(ReportOptionsDialog reportoptionsdialog) {
    dialog = reportoptionsdialog;
  }
  
  public void mouseExited(MouseEvent mouseevent) {
    if (dialog.enabled && dialog.ongoing) {
      dialog.setCursor(Cursor.getPredefinedCursor(0));
      dialog.disableActions();
      dialog.enabled = false;
    }
  }
}
