package com.ti.nav.aat.view;

import com.ti.nav.view.NavDialog;

import java.awt.event.ActionEvent;

class ReportOptionsDialogClosure2 extends NavDialog.CancelAction {
  private final ReportOptionsDialog dialog;
  
  ReportOptionsDialogClosure2(ReportOptionsDialog reportoptionsdialog) {
    reportoptionsdialog.super();
    dialog = reportoptionsdialog;
  }
  
  public void actionPerformed(ActionEvent actionevent) {
    dialog.cancel();
    super.actionPerformed(actionevent);
  }
}
