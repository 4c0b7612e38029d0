package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/*
 * This copies system clipboard information
 */
public class CopyAction extends AnalysisTransferHandlerAction
{
	public static final String NAV_ID = "Copy";

	/** Creates a new instance of CopyAction */
	public CopyAction(NavAppView view, AssessmentAnalysisModel model)
	{
		super( NAV_ID, view, model );
		// This replaces the AATAction command key set by the base constructor.
		putValue( "NavCommandKey", "copy" );
	}    

	/**
	 * Can determine if the source of this component
	 * allows for files/transfer
	 * 
	 * @param th           The transfer handler associated with the component
	 * @param compSource   The component source that's under test
	 * @return true if this functionality is supported
	 */
	protected boolean isTransferActionSupported( TransferHandler th, JComponent compSource )
	{
		int actions = th.getSourceActions( compSource );
		// Both COPY and COPY_OR_MOVE pass this bit test. A handler offering only MOVE does not.
		return ( actions & TransferHandler.COPY ) != 0;		
	}

	/**
	 * If the handler of the component supports the required action, then
	 * then return the requested action.  If not, a null pointer is
	 * returned.
	 * 
	 * @param th           A transfer handler
	 * @param compSource   The associated component
	 * @return the requested transfer action.
	 */
	protected Action getTransferAction( TransferHandler th, JComponent compSource )
	{
		if ( isTransferActionSupported( th, compSource ) )
		{
			// The shared Swing copy action is returned. It acts on whatever component is the
			// source of the event it receives.
			return TransferHandler.getCopyAction();			
		}
		
		// Returning null makes the calling action do nothing.
		return null;
	}
}
