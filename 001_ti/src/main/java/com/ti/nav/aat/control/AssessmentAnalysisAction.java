package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavMenuItem;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.NavToolBarButton;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * 
 * Abstract base class for all actions in assessment analysis.
 *
 */
public abstract class AssessmentAnalysisAction extends NavAppAction
{
    /** pointer to the model reference **/
	protected AssessmentAnalysisModel model;
    /** pointer to the view reference **/
	protected NavAppView view;
    
    
    /**
     * Constructor
     * <p>
     * @param actionId Action identifier
     * @param view     References the MainFrame of the application
     * @param model    References the AssessmentAnalysisModel
     */
    public AssessmentAnalysisAction(String actionId, NavAppView view, AssessmentAnalysisModel model)
    {
        // The model and view are kept here as well, with the narrower model type, so subclasses
        // can use them without casting.
        super(actionId, view, model);
        this.model = model;
        this.view = view;
		// Every action is tagged with AATAction. Subclasses such as CopyAction overwrite this
		// after calling super.
		putValue("NavCommandKey", AATAction);
    }


/** Executes the desired action */    
    public final void actionPerformed(ActionEvent e) 
    {
        //Set wait cursor        
       	final Frame frame = view.getNavAppFrame().getFrame();
        // The wait cursor is set before any check. Every path below must restore it: directly,
        // later on the event queue, or in the catch.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Performing Action: " + getNavId());
        }
 
        
        try
        {
        	// While a transfer is pending, no action runs; only the message is shown.
        	if (model.isTransferPending())
        	{
                MainFrame mainFrame = (MainFrame) view;
           		NavOptionPane.showMessageDialog("TransferPending",
                	    mainFrame, model.getNavAppResources());
           		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           	}     
           	else
           	{
           		Object obj = e.getSource();
           		// The status bar shows the tooltip, or else the button name or menu text.
           		if(obj instanceof NavToolBarButton)
           		{
           			NavToolBarButton ntb = (NavToolBarButton) obj;
           			String status = ntb.getToolTipText();
           			if (status == null || "".equals(status))
           			{
           			    status = ntb.getName();
           			}
            	    view.getNavAppFrame().setStatusBarText(status);
           		}
           		if(obj instanceof NavMenuItem)
           		{
           			NavMenuItem nmi = (NavMenuItem) obj;
           			String status = nmi.getToolTipText();
           			if (status == null || "".equals(status))
           			{
           			    status = nmi.getText();
           			}
           			
           			//Some menu items have line breaks;
           			//remove the break if needed.
           			if(status.indexOf("<br>") > 0)
           			{
           				status = NavMenuItem.removeLineBreak(status);
           			}
            	    view.getNavAppFrame().setStatusBarText(status);
           		}

            	//The action that needs to occur, this does all the work
           	    action( e ); 
           	    
           	    //Set cursor back to default cursor            
                SwingUtilities.invokeLater(new Runnable() {
                    // The reset is queued with invokeLater, so it runs after events the action
                    // itself queued, keeping the wait cursor up until those finish.
                    public void run()
                    {
                		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                });
           	}
        }
        catch (Throwable t)
        {
        	frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        	getNavAppResources();
           	NavOptionPane.showExceptionDialog("UnknownError",frame,
        	model.getNavAppResources(),
        	LOG,
        	t);
        }        
	    
	}
	
	/**
	 * Performs the work of the action.  Each action MUST define
	 * this method.
	 * 
	 * @param e    An action event object
	 */  
    public abstract void action(ActionEvent e);
	
    //Logger info   
    private static final Logger LOG = 
    	Logger.getInstance(
        AssessmentAnalysisAction.class); 

	/** This is the best general string used for an action */
	public final static String AATAction = "AATAction";
}
