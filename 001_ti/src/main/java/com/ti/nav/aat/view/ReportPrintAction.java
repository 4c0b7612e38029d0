/*
 * Print confirmation that copies the dialog's class name, teacher name and two checkbox states
 * into static fields on ReportOptionsDialog, and resets PrintPreviewDialog.progress to 0.
 */
package com.ti.nav.aat.view;

import com.ti.nav.view.NavDialog;

import java.awt.event.ActionEvent;

class ReportPrintAction extends NavDialog.ConfirmAction {
  private final ReportOptionsDialog dialog;
  
  ReportPrintAction(ReportOptionsDialog reportoptionsdialog) {
    reportoptionsdialog.super();
    dialog = reportoptionsdialog;
  }
  
  public void actionPerformed(ActionEvent actionevent) {
    PrintPreviewDialog.progress = 0;
    ReportOptionsDialog.className = dialog.classNameField.getText();
    ReportOptionsDialog.teacherName = dialog.teacherNameField.getText();
    ReportOptionsDialog.includeItem = dialog.itemDataCheck.isSelected();
    ReportOptionsDialog.maskStdentsName
	= dialog.maskNamesCheck.isSelected();
    // The statics are set before the inherited confirm runs, so anything it triggers reads the new
    // values.
    super.actionPerformed(actionevent);
  }
}
