/*
 * Exports the analysis model to a CSV file chosen through a save dialog. The action stays disabled
 * while the model is empty, and a listener on model changes keeps that state current. Each run
 * reuses one chooser per instance and suggests the model's file name with a csv extension. It
 * lists only csv files, appends the extension if missing and asks before overwriting. The chosen
 * path is remembered in a field shared by all instances, and write failures are reported in
 * dialogs rather than thrown.
 */
package com.ti.nav.aat.control;

import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.TIFileFilter;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Class to run an Export Action
 */

public class ExportAction extends AssessmentAnalysisAction
{
	// Use this variable to store the last viewed File Chooser directory.
	// It is a static variable so that all (instances of) ExportActions
	// will access the same variable
	private static String lastBrowsedDirectory = null;

	/**
	 * Created on first use and kept, so later exports reopen the same chooser.
	 */
	private NavFileChooser chooser;

	public ExportAction(MainFrame view, AssessmentAnalysisModel model)
	{
    super("Export", view, model);
    // Disable while the model is empty
    if ( model.isEmpty() )
    {
      setEnabled(false);
    }
    // Keeps the enabled state in step with the model after every change, matching the check made
    // at construction.
    model.addAnalysisModelListener
      ( new AnalysisModelAdapter()
        {
          public void analysisModelChanged(AnalysisModelEvent evt)
          {
            if ( model.isEmpty() )
            {
              setEnabled(false);
            }
            else
            {
              setEnabled(true);
            }
          }
        }
      );

  }

	public void action(ActionEvent e)
	{
        // Returns at once while the chooser is still displayable, so a second trigger does not
        // open another dialog on top of the first.
        if(chooser != null && chooser.isDisplayable())
        {
            return;
        }
        
		Frame frame = view.getNavAppFrame().getFrame();
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        if(chooser == null)
        {
            chooser = new NavFileChooser(true, false, false);
        }

        //set to last browsed directory
		if (lastBrowsedDirectory != null)
		{
			// The shared field holds the full path of the last export, not just a directory.
			// Selecting it first points the chooser there before the suggested name below replaces
			// the selection.
			chooser.setSelectedFile(new File(lastBrowsedDirectory));
		}
		//Remove all the optional file filters
		chooser.resetChoosableFileFilters();

		// extract the nav file name and replace the extension with a csv extension
		String pkgFileName = model.getFile().getName();
		int pos = pkgFileName.lastIndexOf(".");
		// For "report.nav", pos is 6 and the suggestion becomes "report.csv". A name without a dot
		// gives pos -1 and just "csv".
		pkgFileName = pkgFileName.substring(0, pos + 1) + "csv";
		chooser.setSelectedFile(new File(pkgFileName));

        chooser.setDialogTitle("Export To CSV");
		chooser.setFileFilter
        (new FileFilter()
			{
                public boolean accept(File f)
                {
                    if (f.isDirectory())
                    {
                        return true;
                    }
                    // Directories stay listed for navigation; files pass only when their extension
                    // equals "csv" exactly.
                    String extension = TIFileFilter.getExtension(f);

                    if ( extension != null)
                    {
                        if (extension.equals("csv"))
                        {
                            return true;
                        }
                    }

                    if (LOG.isTraceEnabled())
                    {
                        LOG.trace(
                            "Filename '" +
                            f.getName() +
                            "' does not end with '." +
                            "csv" +
                            "' so is not be offered."
                        );
                    }
                    return false;
                }

                public String getDescription()
                {
                   return "CSV Files (*.csv)";
                }
		});

		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int returnVal = chooser.showSaveDialog(view.getNavAppFrame().getFrame());
		// The cursor is restored once the modal dialog returns, whatever the user chose.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            try
            {
				// Add the extension if it isn't there already.
				String fileName = chooser.getSelectedFile().getAbsolutePath();
				// The test ignores case, so "Data.CSV" is kept as is while "data" becomes
				// "data.csv".
				if (!fileName.toLowerCase().endsWith(".csv"))
				{
					fileName = fileName + "." + "csv";
				}
				File file = new File(fileName);

				if ( file.exists())
				{
					int saveFile = 0;
					// ask to overwrite
					saveFile = NavOptionPane.showConfirmDialog("FileExists",
						view.getNavAppFrame().getFrame(),
						getNavAppResources());

					// Yes overwrites and No reopens the chooser. Any other answer ends the export
					// without saving.
					if(saveFile == JOptionPane.YES_OPTION)
					{
						// save to last browsed directory
						lastBrowsedDirectory = fileName;

						model.csvSave(file);
					}
					else if(saveFile == JOptionPane.NO_OPTION)
					{
						// go to file Chooser again
						this.actionPerformed(e);
					}
				}
				else
				{
					// save to last browsed directory
					lastBrowsedDirectory = fileName;
					
					model.csvSave(file);
				}

            }
			catch ( java.io.FileNotFoundException fnfe )
			{
				// A FileNotFoundException from the save is shown as a file-in-use message. Any
				// other exception goes to a generic error dialog that also receives the logger.
				NavOptionPane.showMessageDialog("FileInUse",
                                                view.getNavAppFrame().getFrame(),
                                                getNavAppResources());
			}
			catch ( Exception ex )
            {
				NavOptionPane.showExceptionDialog("UnknownError",
                                                  view.getNavAppFrame().getFrame(),
                                                  getNavAppResources(),LOG,ex);
			}
        }
    }


	/**
	 * Resets the last browsed directory variable in this class.
	 */
	public static void resetLastBrowsedDir()
	{
		// Clearing the shared path means the next chooser in any instance opens without the
		// previous export location.
		lastBrowsedDirectory = null;
	}


  // **************************************************************************
  // Housekeeping Initialization Members/Variables
  // **************************************************************************
  public static final Logger LOG = Logger.getInstance(ExportAction.class);

  protected static final String ACTIONID = "Export";

}  // end public class ExportAction
