package com.ti.nav.aat.control;

import com.ti.eps.report.ReportBatch;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.PrintPreviewDialog;
import com.ti.nav.aat.view.ReportOptionsDialog;
import com.ti.nav.view.NavAppView;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * This class is an action listener for report print preview menu.
 * 
 */
public class PrintPreviewAction extends AssessmentAnalysisAction
{
	public static int progress = 0;
	/**
	 * PrintPreview dialog
	 */
	private PrintPreviewDialog dialog;
	
	private boolean cancel = false;
	private ReportOptionsDialog reportOptionsDialog;
	private boolean confirmed;

	/**
	 * identifier for this action
	 */
	public static final String ACTIONID = "PrintPreview"; 
	
	/**
	 * Constructor.
	 * 
	 * @param view the view of the model
	 * @param model the data model for the information
	 * @param dialog report options dialog
	 */
	public PrintPreviewAction(NavAppView view, AssessmentAnalysisModel model, ReportOptionsDialog dialog)
	{
		super(ACTIONID, view, model);
        this.reportOptionsDialog = dialog; 
	}

	/**
	 * Builds the selected report and shows it in the preview dialog.
	 * 
	 * @param event action event.
	 */
	public void action( ActionEvent event )
	{
		view.getNavAppFrame().getFrame();
		String waitMessage = this.getNavAppResources().getString( "Wait.Message",
				"Loading the Report, Please wait...");
		view.getNavAppFrame().setStatusBarText(waitMessage);
		reportOptionsDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The options dialog's actions are re-enabled in runReport only after the preview dialog
		// is closed.
		reportOptionsDialog.disableActions();
		try {
			// runReport runs inside Worker.post, off the event thread. This method returns only
			// after it finishes.
			Worker
					.post(new Task() {
						public Object run() throws Exception {
							runReport();							
							return null;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private static class ReportsThread extends Thread
	{
		private final PrintPreviewAction printPreviewAction;

		private ReportsThread(PrintPreviewAction printPreviewAction)
		{
			this.printPreviewAction = printPreviewAction;
		}

		public void run()
		{
			printPreviewAction.runReport();
		}
	}

	/**
	 * The cancel flag is checked only after the whole batch is built. A cancel during building
	 * discards the preview rather than stopping the work. Nothing here resets cancel, so every
	 * later run on this instance is discarded too.
	 */
	public void runReport()
	{		
		// retrieve report data
		ReportBatch batch = PrintAction.createReport(view, model, reportOptionsDialog);		

		dialog = new PrintPreviewDialog( view.getNavAppFrame().getFrame() ,view , batch );
		reportOptionsDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		view.getNavAppFrame().setProgress(100);
		if(cancel)
		{
			dialog.dispose();
			dialog = null;
			view.getNavAppFrame().setProgress(-2);
			view.getNavAppFrame().setStatusBarText("");
			return;
		}
		// show the dialog						
		dialog.show();			
		view.getNavAppFrame().setStatusBarText("");
		view.getNavAppFrame().setProgress(-2);
		reportOptionsDialog.enableActions();
		reportOptionsDialog.finished();

		// confirmed is updated only when the preview was shown. On the cancel path it keeps its
		// earlier value.
		confirmed = dialog.isConfirmed();	
	}	
	
	public void cancelReport(){
		cancel = true;
	}

	public boolean isConfirmed(){
		return confirmed;
	}
}
