/*
 * Cancel action that runs the report dialog's own cancel before the inherited cancel behaviour.
 */
package com.ti.nav.aat.view;

import com.ti.nav.view.NavDialog;

import java.awt.event.ActionEvent;

class ReportCancelAction extends NavDialog.CancelAction {
  private final ReportOptionsDialog dialog;
  
  ReportCancelAction(ReportOptionsDialog reportoptionsdialog) {
    // Binds the inherited inner action to the given dialog as its enclosing instance.
    reportoptionsdialog.super();
    dialog = reportoptionsdialog;
  }
  
  public void actionPerformed(ActionEvent actionevent) {
    dialog.cancel();
    super.actionPerformed(actionevent);
  }
}
