package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.NavAppView;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

/**
 * This is an abstract class for all actions that involve the system
 * clipboard and use the default swing TransferHandler classes.
 * 
 * The action is only performed if the component's handler supports
 * the associated transfer action.
 */
public abstract class AnalysisTransferHandlerAction extends AssessmentAnalysisAction
{
	/**
	 * Create a new instance of this object.
	 * 
	 * @param actionID
	 * @param view
	 * @param model
	 */
	public AnalysisTransferHandlerAction( String actionID,
    				NavAppView view,
				  	AssessmentAnalysisModel model)
	{	                             
		//The action starts out disabled
		super( actionID, view, model);
		// The action starts disabled; it does nothing until something else enables it.
		setEnabled( false );
	}           


	/**
	 * Implementations test the handler's source actions for this component. A null Action from
	 * getTransferAction means the operation is unsupported and is skipped.
	 */
	protected abstract boolean isTransferActionSupported( TransferHandler th, JComponent jms );  
	protected abstract Action getTransferAction( TransferHandler th, JComponent jms );  


	/**
	 * Something happened that caused this action.  Perform the transfer
	 * action per the associated action.
	 * 
	 * @param event an event object of what caused this action
	 */
	public void action(ActionEvent event)
	{
		// get the focus owner to determine if the copy/cut/paste operation works
		// on a text field or on the selected table
		FocusManager focusManager = FocusManager.getCurrentManager();
		// The permanent focus owner is used because it stays on the last lasting component while a
		// menu or toolbar is being used.
		Object focusOwner = focusManager.getPermanentFocusOwner();
		TransferHandler th = null;
		
		MainFrame mainFrame = (MainFrame) getNavAppView();
		 JTable table = mainFrame.getSelectedTable();
    
		// Check to see if the focus component is a text field (if so, use its handler)
		JComponent currentComponent = null;
		// A focused text field uses its own handler. Any other focus falls back to the selected
		// table.
		if ( focusOwner instanceof JTextField )
		{
			currentComponent = (JComponent) focusOwner;
			th = currentComponent.getTransferHandler();
		}
		else
		{
			th = table.getTransferHandler();
			currentComponent = table;
		}
          
    	// get the right flavor action for the component
    	Action action = getTransferAction( th, currentComponent );
    	
    	//If not supported, there is nothing to do
    	if ( action != null )
    	{
			// The event is rebuilt with the component as its source, because the Swing transfer
			// actions act on the event source. The command is the lowercased nav id, so Copy
			// becomes copy.
			event = new ActionEvent( currentComponent, ActionEvent.ACTION_PERFORMED, getNavId().toLowerCase(), event.getWhen(), event.getModifiers() ); 	
        	action.actionPerformed( event );
        }    
    }
}
