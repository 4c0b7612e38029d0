/*
 * Closes the analysis window once a pre-close check agrees. The event path runs that check, saves
 * view preferences, then either ends the JVM when running standalone or tears the frame down on
 * the Swing event thread. The teardown runs directly when already on that thread, or is queued
 * through invokeLater. It cleans up the view, disposes the host frame and lowers the shared
 * open-file count, resetting the counter once no files remain.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.util.NewFileCounter;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Object for Exiting the AssessmentAnalysis application
 */

public class ExitAction 
    extends AssessmentAnalysisAction
    implements Runnable
{
  /** The NavID for the ExitAction */
  public static final String NAV_ID = "Exit";
	

	/**  Creates a new instance of ExitAction */
  public ExitAction(MainFrame view, AssessmentAnalysisModel model)
  {
    super("Exit", view, model);
  }

	public void action(ActionEvent e)
	{
      MainFrame view = (MainFrame)this.view;
      PreCloseAction preCloseAction = view.getPreCloseAction();
      // A false result from the pre-close step cancels the exit and leaves the window open.
      if ( preCloseAction.action() )
      {
        action();
      }
	} // action(ActionEvent e)

	public void action()
	{
    LOG.debug("Entering ExitAction.action() - All ashore that's goin' ashore!");
    MainFrame view = (MainFrame)this.view;
		NavAppFrame navAppFrame = view.getNavAppFrame();
    view.saveViewPreferences();
    if ( navAppFrame.isStandAlone() )
    {
      LOG.debug("We're running standalone, shut 'er down, she's sinking!");
      // A standalone exit ends the process here, so run() with its cleanup and counter update is
      // skipped.
      System.exit(0);
    }
		else if (SwingUtilities.isEventDispatchThread())
		{
      LOG.debug("We're on the EventDispatch thread");
			run();
    }
		else
		{
			try
			{
        LOG.debug("We're NOT on the EventDispatch thread");
				// Off the event thread the teardown is queued, and this method returns before it
				// runs.
				SwingUtilities.invokeLater(this);
			}
			catch (Exception ex)
			{
        LOG.error("An exception occured while trying to exit", ex);
			}
		}
	}

	public void run()
	{
		MainFrame view = (MainFrame)this.view;
		NavAppFrame navAppFrame = view.getNavAppFrame();
		LOG.debug("Calling navAppFrame.dispose()");
		
		view.cleanUp();

		navAppFrame.dispose();

		// update the nav open files counter, resetting it when no files remain open
		NewFileCounter.decrementTotalFilesOpen();
		LOG.warning("Total Open Files "+NewFileCounter.getTotalFilesOpen());

		if ( NewFileCounter.getTotalFilesOpen() == 0 )
		{
			NewFileCounter.reset();
		}

	}


  // **************************************************************************
  // Housekeeping Initialization Members/Variables
  // **************************************************************************
  private static final Logger LOG = Logger.getInstance(ExitAction.class);

}
