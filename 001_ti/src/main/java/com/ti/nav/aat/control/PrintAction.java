/*
 * Lets the user choose a report in an options dialog, builds it as a report batch and sends it to
 * the model's printer job. The constructor keeps the action enabled only while the model holds
 * data, using a model listener. The action method fills the dialog from stored preferences, writes
 * the confirmed choices back, and builds the batch through createReport (which the print preview
 * action also calls). It then hands the job to print, which marks the frame busy, runs PrintTask
 * through the Foxtrot Worker, and restores the frame once the task returns. PrintTask shows the
 * platform print dialog and prints only when the user accepts it.
 */
package com.ti.nav.aat.control;

import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.report.Report;
import com.ti.eps.report.ReportBatch;
import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.ReportOptionsDialog;
import com.ti.nav.aat.view.report.AnswerKeyReport;
import com.ti.nav.aat.view.report.AssessmentDetailReport;
import com.ti.nav.aat.view.report.ClassSummaryReport;
import com.ti.nav.aat.view.report.ItemAnalysisByResponseReport;
import com.ti.nav.aat.view.report.ItemAnalysisByStudentReport;
import com.ti.nav.aat.view.report.StudentPerformanceReport;
import com.ti.nav.view.NavAppView;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import javax.swing.UIManager;

/**
 * This class is an action listener for report print menu.
 *
 */
public class PrintAction extends AssessmentAnalysisAction
{
	/**
	 * identifier for this action
	 */
	public static final String ACTIONID = "Print";

	// LOGLEVEL: log categories used here
	private static final Logger LOG = Logger.getInstance(PrintAction.class);

	/**
	 * Starts as an empty weak reference, so anything it later holds can still be garbage
	 * collected.
	 */
	private Reference printProgressDialog = new WeakReference(null);

	/**
	 * Constructor.
	 *
	 * @param view
	 *            the view of the model
	 * @param model
	 *            data model for add files.
	 */
	public PrintAction(NavAppView view, AssessmentAnalysisModel model)
	{
		super(ACTIONID, view, model);
		LOG.debug("In Constructor LAF is: " + UIManager.getLookAndFeel().getName());
		LOG.debug("UIManager.get(\"TableUI\") = " + UIManager.get("TableUI"));
		// if the model contains response data, then enable this action
		if ( model.isEmpty() )
		{
			// This only sets the state at construction time; the listener below keeps it in step
			// with later model changes.
			setEnabled(false);
		}

		// Re-checks emptiness on every model change, so loading data enables Print and clearing
		// the model disables it again.
		model.addAnalysisModelListener(new AnalysisModelAdapter()
		{
			public void analysisModelChanged(AnalysisModelEvent evt)
			{
				if ( model.isEmpty() )
				{
					PrintAction.this.setEnabled(false);
				}
				else
				{
					PrintAction.this.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Shows the report options dialog and prints the selected report.
	 *
	 * @param event
	 *            action event.
	 */
	public void action(ActionEvent event)
	{
		Frame parentFrame = view.getNavAppFrame().getFrame();

		ReportOptionsDialog dialog = new ReportOptionsDialog(parentFrame, view);
		// Pre-fills the dialog with the options saved from the last confirmed print; isConfirmed
		// is read only after show returns.
		populateDataFromRegisters(dialog);
		dialog.show();

		if (dialog.isConfirmed())
		{
			LOG.debug("User confirmed print");
			// Writes the confirmed options through the same Preferences type that
			// populateDataFromRegisters reads, so the next dialog opens with these choices.
			Preferences preferences = new Preferences();
			preferences.setClassName(dialog.getClassName());
			preferences.setTeacherName(dialog.getTeacherName());
			preferences.setMaskName(dialog.doMaskStudentName());
			preferences.setIncludeItemData(dialog.isItemDataIncluded());
			preferences.setReportSelection(dialog.getSelectedReport());

			// The job prints whatever Pageable it holds, so the batch must be set on it before
			// print is called.
			Pageable pageable = createReport(view, model, dialog);
			PrinterJob job = model.getPrinterJob();
			job.setPageable(pageable);
			print(job);
		}
		else
		{
			LOG.debug("User declined print");
		}
	}


	private void print(final PrinterJob job)
	{
		// The wait cursor, busy flag, status text and progress set here are undone at the end of
		// this method once printing returns.
		getNavAppView().getNavAppFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		MainFrame.setBusy(true);
		String waitMessage = this.getNavAppResources().getString( "Wait.Message",
				"preparing for printing, please wait.");
		getNavAppView().getNavAppFrame().setStatusBarText(waitMessage);
		getNavAppView().getNavAppFrame().setProgress(103);		
		try
		{						
				// Foxtrot's Worker.post runs the task on a worker thread but keeps pumping events
				// and returns only when the task finishes, so the reset below waits for printing.
				doPrintReport(job);						
		} catch (Exception e)
		{
			// Exceptions are printed and not rethrown, so the busy state below is still cleared.
			e.printStackTrace();
		}		
		MainFrame.setBusy(false);
		getNavAppView().getNavAppFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getNavAppView().getNavAppFrame().setStatusBarText("");
		getNavAppView().getNavAppFrame().setProgress(-2);
	}

	
	private void doPrintReport(final PrinterJob job) throws Exception
	{
		// The task holds this action so that it can reach the frame's status bar from the worker
		// thread.
		Worker.post( new PrintTask(this, job) );
	}

	
	
	/**
	 * Create a report batch.
	 *
	 * @param view
	 *            the view of the model
	 * @param model
	 *            the data model for the information
	 * @param dialog
	 *            report options dialog
	 * @return report batch
	 */
	public static ReportBatch createReport(NavAppView view, AssessmentAnalysisModel model, ReportOptionsDialog dialog)
	{
		// retrieve report options data
		String reportId = dialog.getReportId();
		// Every option is read from the dialog up front; each report branch below gets the same
		// title, class and teacher.
		boolean itemDataIncluded = dialog.isItemDataIncluded();
		boolean maskStudentName = dialog.doMaskStudentName();
		DocumentDataModel ddm = model.getDocumentDataModel();
		
		// The title comes from the first child of the document data model; with no model loaded,
		// the fixed text below is used.
		String assessmentTitle;
		// without a document data model the title is "Response Files"
		if(ddm!=null)
		assessmentTitle = ddm.getChild(0).getTitle();
		else
		assessmentTitle = "Response Files";
		String className = dialog.getClassName();
		String teacherName = dialog.getTeacherName();
		StudentResultsModel[] students = dialog.getStudents();
		ItemId[] items = dialog.getItems();

		// create report batch
		ReportBatch batch = new ReportBatch();

		// The report id picks one branch. StudentPerformance and ItemAnalysisByStudent add one
		// report per selected entry, so three students give three reports and an empty selection
		// gives an empty batch. Every other branch adds exactly one report.
		if ("AnswerKey".equals(reportId))
		{
			LOG.debug("Creating Answer Key Report");
			Report report = new AnswerKeyReport(view, itemDataIncluded);
			report.setAssessmentTitle(assessmentTitle);
			report.setClassName(className);
			report.setTeacherName(teacherName);
			batch.append(report);
		}
		else if ("ClassSummary".equals(reportId))
		{
			LOG.debug("Creating Class Summary Report");
			Report report = new ClassSummaryReport(view, itemDataIncluded, maskStudentName);
			report.setAssessmentTitle(assessmentTitle);
			report.setClassName(className);
			report.setTeacherName(teacherName);
			batch.append(report);
		}
		else if ("StudentPerformance".equals(reportId))
		{
			LOG.debug("Creating Student Performance Report");
			for (int i = 0; i < students.length; i++)
			{
				Report report = new StudentPerformanceReport(view, students[i], itemDataIncluded);
				report.setAssessmentTitle(assessmentTitle);
				report.setClassName(className);
				report.setTeacherName(teacherName);
				batch.append(report);
			}
		}
		else if ("ItemAnalysisByStudent".equals(reportId))
		{
			LOG.debug("Creating Item Analysis By Student Report");
			for (int i = 0; i < items.length; i++)
			{
				Report report = new ItemAnalysisByStudentReport(view, items[i], itemDataIncluded);
				report.setAssessmentTitle(assessmentTitle);
				report.setClassName(className);
				report.setTeacherName(teacherName);
				batch.append(report);
			}
		}
		else if ("ItemAnalysisByResponse".equals(reportId))
		{
			LOG.debug("Creating Item Analysis By Response Report");
			Report report = new ItemAnalysisByResponseReport(view, items, itemDataIncluded);
			report.setAssessmentTitle(assessmentTitle);
			report.setClassName(className);
			report.setTeacherName(teacherName);
			batch.append(report);
		}
		else if ("AssessmentDetail".equals(reportId))
		{
			LOG.debug("Creating Assessment Detail Report");
			Report report = new AssessmentDetailReport(view);
			report.setAssessmentTitle(assessmentTitle);
			report.setClassName(className);
			report.setTeacherName(teacherName);
			batch.append(report);
		}
		else
		{
			// An id matching no branch is logged and thrown, so callers never receive a batch for
			// an unknown report.
			throw new LoggedRuntimeException(LOG, "Unexpected Error: " + reportId, new RuntimeException());
		}

		return batch;
	}

	/**
	 * Copies each stored preference into the matching dialog field before the dialog is shown.
	 */
	private void populateDataFromRegisters(ReportOptionsDialog dialog)
	{
		Preferences preferences = new Preferences();
		dialog.setClassName(preferences.getClassName());
		dialog.setTeacherName(preferences.getTeacherName());
		dialog.setMaskStudentName(preferences.getMaskName());
		dialog.setItemDataIncluded(preferences.getIncludeItemData());
		dialog.setSelectedReport(preferences.getReportSelection());
	}

	/**
	 * A static nested class that keeps an explicit reference to the action, so it can update the
	 * frame's status while it runs.
	 */
	private static class PrintTask extends Task
	{			
		private PrinterJob job;
		private final PrintAction printAction;

		public PrintTask(PrintAction printAction,  PrinterJob jobP)
		{
			this.printAction = printAction;
			job = jobP;
		}

		public Object run() throws Exception
		{			
			try
			{
				// printDialog returns false when the user cancels; in that case nothing is printed
				// and the task simply returns.
				if( job.printDialog())
				{
					try
					{
						// Clears the status text and progress as soon as the user accepts the
						// print dialog, before the job starts printing.
						printAction.getNavAppView().getNavAppFrame().setStatusBarText("");
						printAction.getNavAppView().getNavAppFrame().setProgress(-2);							
						// A PrinterException is swallowed here, and any other exception is
						// swallowed by the outer catch. run therefore returns null normally, and
						// Worker.post does not throw for print failures.
						job.print();								
					} catch (PrinterException pe)
					{
					}						
				}					
			}catch(Exception ex)
			{					
				
			}
			return null;
		}
	}		
}
