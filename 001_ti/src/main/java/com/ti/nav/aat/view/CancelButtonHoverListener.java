/*
 * Re-enables the dialog's actions and sets its shared enabled flag whenever the mouse moves over
 * the cancel button, undoing the exit listener's work.
 */
package com.ti.nav.aat.view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

class CancelButtonHoverListener extends MouseMotionAdapter {
  Rectangle r;
  Rectangle c;
  Point p;
  private final ReportOptionsDialog dialog;
  
  CancelButtonHoverListener(ReportOptionsDialog reportoptionsdialog) {
    dialog = reportoptionsdialog;
    // Bounds are read once here, in the parent's coordinates. Each move converts them into glass
    // pane coordinates before they are tested against the event point.
    r = dialog.cancelButton.getBounds();
  }
  
  public void mouseMoved(MouseEvent mouseevent) {
    p = mouseevent.getPoint();
    // re-enable the actions when the mouse is over the cancel button
    c = SwingUtilities.convertRectangle(dialog.cancelButton.getParent(), r,
					dialog.glassPane);
    if (c.contains(p)) {
      dialog.setCursor(Cursor.getPredefinedCursor(0));
      dialog.enableActions();
      dialog.enabled = true;
    }
  }
}
