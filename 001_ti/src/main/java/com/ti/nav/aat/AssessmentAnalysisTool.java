/*
 * Starts the assessment analysis tool: it takes an optional file name from the first argument,
 * applies the system look and feel, starts a SocketBridge, shows a splash screen, then builds the
 * main frame inside a NavAppJFrame. Failures in the look-and-feel, bridge and splash steps are
 * logged or printed and startup carries on. A failure while building the frame prints the trace to
 * crash.log in the working directory and ends the process with status 1.
 */
package com.ti.nav.aat;

import com.ti.eps.playerservices.SocketBridge;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.sdk.view.NavAppJFrame;
import com.ti.nav.view.SplashScreen;
import com.ti.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Creates and runs an instance of the assessment analysis tool.
 *
 */
public class AssessmentAnalysisTool
{
	/**
	 * Create an instance of the AssessmentAnalysisTool and display it
	 * within the frame.
	 * 
	 * @param argv Command Line arguments.  The first argument will be
	 * the filename to open.
	 * 
	 */
	public static void main(String[] argv)
	{
		String filename = null;

		if (argv.length > 0)
			filename = argv[0];

		AssessmentAnalysisTool aat = new AssessmentAnalysisTool();
		SplashScreen ss = null;

		// use the platform's native look and feel
		try
		{
			String nativePLAF = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(nativePLAF);
		}
		catch (Exception ex)
		{
			if (LOG.isDebugEnabled())
		    {
		        LOG.debug(
		            "Failed loading PLAF " + ex.toString());
		    }		    
		    	ex.printStackTrace();
		}

		try
		{
			SocketBridge socketBridge = new SocketBridge();
			socketBridge.Initialize();
		}
		catch (Exception ex)
		{
			LOG.warning("Unable to initialize SocketBridge", ex);
		}
		
		try
		{
			    Icon icon = new ImageIcon(aat.getClass().
			        getResource("/images/classAnalysis/Splash(504x323).gif"));
			ss = new SplashScreen(icon);
			ss.show();
		}
		catch (Exception e)
		{
		    if (LOG.isDebugEnabled())
		    {
		        LOG.debug(
		            "Problem displaying splash screen " + e.toString());
		    }

			e.printStackTrace();
		}
		
		// Set before any frame is created, so everything built afterwards uses the US locale as
		// its default.
		Locale.setDefault(Locale.US);
		try
		{			
			NavAppFrame navAppFrame = new NavAppJFrame();
			
			if ( !navAppFrame.isStandAlone() )
			{
				navAppFrame.getRootPane().setFocusable( false );		
			}
			
			// With no argument the main frame starts empty; otherwise it is given the first
			// argument as the file to open.
			if ( filename == null )
				new MainFrame(navAppFrame);
			else
				new MainFrame(navAppFrame, filename);
			// the splash screen may have failed to show
			if ( ss != null )
				ss.dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
			    File catchFile = new File("crash.log");
                // FileOutputStream replaces any earlier crash.log, so only the latest failure is
                // kept.
                FileOutputStream catchOut =
					new FileOutputStream(catchFile);
				PrintWriter catchWriter =
					new PrintWriter(catchOut);
				e.printStackTrace(catchWriter);
                catchWriter.flush();
                catchWriter.close();
			}
			catch (Exception ioe)
			{
				ioe.printStackTrace();
			}
			// Runs after the crash-log attempt whether or not writing the log succeeded.
			System.exit(1);
		}
	}

	private static final Logger LOG = Logger.getInstance(AssessmentAnalysisTool.class);
}
