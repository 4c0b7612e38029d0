package com.ti.nav.aat.control;

import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.TIFileFilter;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * Action to add student use files and AppVars to the analysis.
 *
 */
public class AddStudentAction extends AssessmentAnalysisAction
{
	/**
	 * Identifier passed to the base action and used as its nav id.
	 */
	protected static final String ACTIONID = "AddStudent";
	//The last used directory; if this is null then the student data
	//directory or the collect directory is used
	private static String lastBrowsedDirectory;

	/**
	 * Created lazily on first use and reused afterwards. The displayable check in action depends
	 * on keeping this same instance.
	 */
	private NavFileChooser chooser;

	/** Creates new AddStudentAction */
	public AddStudentAction(NavAppView view, AssessmentAnalysisModel model)
	{
		super(AddStudentAction.ACTIONID, view, model);
	}

    /** 
     * Let the user choose student files and add them to the analysis.
     * 
     * @param e the action event object 
     */
    public void action(ActionEvent e)
    {
        //if the chooser is already showing nothing to do here, returns
        if(chooser != null && chooser.isDisplayable())
            return;
        
        NavAppResources r = getNavAppResources();
        Preferences p = model.getPreferences();
        String fileDesc = r.getString("Chooser.FileDescription",
        	"Use Files (*.usf) and AppVars (*.8xv,*.89y,*.9xy,*.v2y)");          
        // A fresh filter is built on every call. It also accepts tip files, which the default
        // description does not list.
        TIFileFilter filter = new TIFileFilter();
		filter.addFileType("usf");
		filter.addFileType("8xv");
		filter.addFileType("89y");
		filter.addFileType("9xy");
		filter.addFileType("v2y");
		filter.addFileType("tip");
		filter.setDescription(fileDesc);

		Frame frame = view.getNavAppFrame().getFrame();
		//Create the chooser if null
		if (chooser == null)
		{
			// The wait cursor covers only the first, one-time construction of the chooser.
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			chooser = new NavFileChooser(true, false, true);
        	frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		//Make sure there are no FileFilters set
		chooser.resetChoosableFileFilters();
		// Filters are cleared each time so repeated calls do not pile up duplicate filters.
		// Turning off accept-all leaves only the types above to choose from.
		chooser.setAcceptAllFileFilterUsed(false);
		
		//If there is a recently browsed directory, use it as the default directory
		//Otherwise check to see if there is a "Student Directory", if not
		//set the directory to the collect directory
		File dataDir = p.getStudentDataDir();
		File getDir = Preferences.getCollectDir();
		
		// This directory is static, so it is shared by every instance. It wins over the
		// preferences until resetLastBrowsedDir clears it.
		if(lastBrowsedDirectory != null)
		{
			chooser.setCurrentDirectory(new File(lastBrowsedDirectory)); 
		}
		else
		{
			if(dataDir == null)
				dataDir = getDir;
				
			// The stored or collect directory is used only if it still exists as a directory.
			// Otherwise the chooser keeps its own default.
			if(dataDir != null && dataDir.isDirectory() && dataDir.exists() )
			{ 	
				chooser.setCurrentDirectory(dataDir);
			}
		}
		
		//Set the chooser attributes and show the chooser
		chooser.setMultiSelectionEnabled(true);
		chooser.setDialogTitle(r.getString("Chooser.title", "title"));
		chooser.setFileFilter(filter);
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		int returnVal = chooser.showOpenDialog(view.getNavAppFrame().getFrame() );
    	frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	
		// A single-element argument array, refilled with each path for the message dialog.
		Object[] objAry = new Object[1];

		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// The browsed directory is remembered only when the user approves. Cancelling leaves
			// the previous one in place.
			lastBrowsedDirectory = chooser.getCurrentDirectory().getAbsolutePath();			            
			
        	// retrieve the selected files
           	File[] paths = chooser.getSelectedFiles(); 
           	List files = new ArrayList(paths.length);
           	
        	for (int i = 0; i < paths.length; i++)
        	{
        		//LNK files cannot be added here; a message is shown instead
           		String lowerCasePath = paths[i].getAbsolutePath().toLowerCase();
        		objAry[0] = paths[i].getAbsolutePath();        		
           		// The test looks at the last letters of the lowercased path, so LNK in any case is
           		// caught. These paths produce a message and are left out of the list.
           		if (lowerCasePath.endsWith("lnk"))
				{
					NavOptionPane.showMessageDialog("LNS",frame, getNavAppModel().getNavAppResources(), objAry);
				}
        		else
        		{
        			files.add(paths[i].getAbsolutePath());
        		}	
   			}
        	
			MainFrame mf = (MainFrame) view;
			JTable table = mf.getSelectedTable();
			// The table selection is kept only when tab index 1 is selected; on every other tab it
			// is cleared before the files are added.
			if (mf.getTabbedPane().getSelectedIndex() != 1) {
				table.clearSelection();
			}

        	// The list may be empty if every selected file was a link.
        	UsefileUtil.addUsefiles(view, model, files);      	

			// The collect directory is never stored as the student directory, so the fallback
			// above still reaches it while no student directory is set.
			dataDir = chooser.getCurrentDirectory();
			//If it is valid, save the directory as the student data directory
			if(	dataDir != null && dataDir.exists() && 
				!dataDir.equals(getDir) )
			{ 	
				p.setStudentDataDir(dataDir);
			}
		}
    }

	/**
	 * After this, the next browse starts from the student data or collect directory.
	 */
	public static void resetLastBrowsedDir()
	{
		lastBrowsedDirectory = null;
	}


    //Logger info
    public static final Logger LOG =
    	Logger.getInstance(
        AddStudentAction.class); 
}
