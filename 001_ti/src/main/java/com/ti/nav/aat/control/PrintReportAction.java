package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * This class is an action listener for report print menu.
 * 
 */
public class PrintReportAction extends AssessmentAnalysisAction
{
	/**
	 * Constructor.
	 * 
	 * @param view parent frame
	 * @param model data model for add files.
	 */
	public PrintReportAction( MainFrame view, AssessmentAnalysisModel model )
	{ 
		// ACTIONID is static, so it is already set when the constructor runs even though it is
		// declared below.
		super(ACTIONID, view, model);
	}

	/**
	 * Creates a file reference for a fixed path; nothing is printed.
	 * 
	 * @param e action event.
	 */
	public void action( ActionEvent e )
	{
		try
		{
			String path = "C:/Documents and Settings/user/Desktop/Printing.java";
			// Creating a File only names the path. It neither reads nor checks the disk.
			File inputFile = new File(path);
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	// LOGLEVEL: log categories used here
	public static final Logger LOG = Logger.getInstance(PrintReportAction.class);	
	
	/**
	 * definition for this action identifier
	 */
	protected static final String ACTIONID = "PrintReport";
}
