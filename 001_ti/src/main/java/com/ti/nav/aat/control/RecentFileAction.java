package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * This class is an action listener for clicks on recent files menu item.
 * 
 */
public class RecentFileAction extends AssessmentAnalysisAction
{
	private OpenAction openAction;
	
	/**
	 * Constructor.
	 * 
	 * @param parent parent frame
	 * @param model data model for add files.
	 */
	public RecentFileAction( MainFrame parent, AssessmentAnalysisModel model )
	{
		super(ACTIONID, parent, model);
		// This action keeps its own OpenAction, built with the same frame and model.
		openAction = new OpenAction(parent, model);		
	}

	/**
	 * Open the recent file named by this action's text.
	 * 
	 * @param e action event.
	 */
	public void action( ActionEvent e )
	{
		// The file name is the action's "text" value, so each recent-file menu item needs its own
		// action holding its path.
		String fileName = (String) this.getValue( "text" );

		action(fileName);
	}

	public void action( String fileName)
	{
		MainFrame view = (MainFrame) this.view;
		// Stand-alone mode opens by name. Otherwise the name is wrapped in a one-element File
		// array for the other OpenAction overload.
		if(view.getNavAppFrame().isStandAlone())
		{
			openAction.action(fileName);
		}
		else
		{
			File[] files = new File[1];
			files[0] = new File(fileName);
			
			openAction.action(files);
		}
	}

	// LOGLEVEL: log categories used here
	public static final Logger LOG = Logger.getInstance(RecentFileAction.class);
	
	/**
	 * definition for this action identifier
	 */
	protected static final String ACTIONID = "RecentFile";
}
