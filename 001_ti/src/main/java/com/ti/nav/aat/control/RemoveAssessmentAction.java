package com.ti.nav.aat.control;

import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class is an action listener for clear menu item.
 * 
 */
public class RemoveAssessmentAction extends AssessmentAnalysisAction
{
	/**
	 * Constructor.
	 * 
	 * @param view parent frame
	 * @param model data model for add files.
	 */
	public RemoveAssessmentAction(NavAppView view, AssessmentAnalysisModel model)
	{
		super(ACTIONID, view, model);
	}
	
	/** Clear out the frame. If an assessment is loaded, ask the user to confirm first.
	 * 
	 * @param e action event
	 */
	public void action(ActionEvent e) { action(); }
	
	public void action()
	{
		boolean proceed = true;
		Frame frame = view.getNavAppFrame().getFrame();
		NavAppResources r = getNavAppResources();
		
		// Stays null: passing null to setDocumentDataModel clears the loaded assessment.
		DocumentDataModel documentDataModel = null;

		// The confirmation is asked only when an assessment is loaded. Any answer other than OK
		// leaves everything as it is.
		if ( model.getDocumentDataModel() != null )
		{
			int option = NavOptionPane.showConfirmDialog( "Warning",
					frame, r ); 

			if ( option != JOptionPane.OK_OPTION ) { proceed = false; }
		}

		if ( proceed )
		{
			((MainFrame)getNavAppView()).getTabbedPane().setVisible(false);
			// The tab pane, hidden just above, is shown again through invokeLater. It only becomes
			// visible after the events already queued on the event thread have run.
			model.setDocumentDataModel(documentDataModel);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run(){
					((MainFrame)getNavAppView()).getTabbedPane().setVisible(true);
				}	
			});
			
		}
	}
	// LOGLEVEL: log categories used here
	public static final Logger LOG = Logger.getInstance(RemoveAssessmentAction.class);
	
	/**
	 * definition for this action identifier
	 */
	protected static final String ACTIONID = "RemoveAssessment";
}
