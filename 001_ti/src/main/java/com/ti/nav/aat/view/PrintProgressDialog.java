/*
 * Shows a dialog with a caption and an indeterminate progress bar while a printer job runs through
 * a worker. print builds the worker, adds a one-shot listener that starts the worker once the
 * dialog is shown, and then shows the dialog. The worker opens the print dialog, prints if the
 * user confirms, and returns either Boolean.TRUE or the exception it caught. finished reports any
 * exception and then hides the progress dialog.
 */
package com.ti.nav.aat.view;

import com.ti.eps.awt.SwingWorker;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class PrintProgressDialog extends NavDialog {
  private static final String NAVID = "PrintProgress";
  private static final Logger LOG
      = Logger.getInstance(PrintProgressDialog.class);
  
  public PrintProgressDialog(Dialog dialog, NavAppView navappview) {
    super(dialog, "PrintProgress", navappview, true);
    init();
  }
  
  public PrintProgressDialog(Frame frame, NavAppView navappview) {
    super(frame, "PrintProgress", navappview, true);
    init();
  }
  
  private void init() {
    // 3 = wait cursor
    setCursor(Cursor.getPredefinedCursor(3));
    JComponent jcomponent = (JComponent) getContentPane();
    jcomponent.setLayout(new BorderLayout());
    NavLabel navlabel = new NavLabel("Caption", this);
    jcomponent.add(navlabel, "North");
    JProgressBar jprogressbar = new JProgressBar();
    jprogressbar.setIndeterminate(true);
    jcomponent.add(jprogressbar, "Center");
    Border bevelBorder = BorderFactory.createBevelBorder(0);
    Border emptyBorder = BorderFactory.createEmptyBorder(5, 10, 10, 10);
    jcomponent.setBorder
	(BorderFactory.createCompoundBorder(bevelBorder, emptyBorder));
    // Packs before centering so the position is computed from the final size.
    pack();
    centerDialog();
  }
  
  public void print(PrinterJob printerjob) {
    final PrintWorker worker = new PrintWorker(this, printerjob);
    // start printing once the dialog is on screen
    addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent componentevent) {
	worker.start();
	// Removing the listener keeps later showings of this dialog from starting the same worker
	// again.
	removeComponentListener(this);
      }
    });
    // Shown only after the listener is in place, so the first componentShown event is not missed.
    show();
  }
  
  static class PrintWorker extends SwingWorker {
    private PrinterJob job;
    private final PrintProgressDialog printProgressDialog;
    
    public PrintWorker
	(PrintProgressDialog printprogressdialog, PrinterJob printerjob) {
      super();
      printProgressDialog = printprogressdialog;
      job = printerjob;
    }
    
    public Object construct() {
      try {
	// If the print dialog is declined, printing is skipped and the result is still Boolean.TRUE,
	// so no error is shown.
	if (job.printDialog()) {
	  try {
	    job.print();
	  } catch (PrinterException printerexception) {
	    PrintProgressDialog.LOG.error("Printer Error", printerexception);
	    return printerexception;
	  }
	}
      } catch (Exception exception) {
	// Any other failure, including one from the print dialog itself, is logged and returned as the
	// result.
	PrintProgressDialog.LOG.error("Error while printing", exception);
	return exception;
      }
      return Boolean.TRUE;
    }
    
    public void finished() {
      Object object = getValue();
      // Only a Throwable result brings up the error dialog. The progress dialog is hidden in every
      // case.
      if (!Boolean.TRUE.equals(object) && object instanceof Throwable) {
	NavAppResources navappresources
	    = printProgressDialog.getNavAppResources();
	NavOptionPane.showExceptionDialog("PrintError", printProgressDialog,
					  navappresources,
					  PrintProgressDialog.LOG,
					  (Throwable) object);
      }
      printProgressDialog.setVisible(false);
    }
  }
}
