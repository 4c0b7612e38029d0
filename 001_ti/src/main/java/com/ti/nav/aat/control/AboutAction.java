package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.BuildInfoFromJar;
import com.ti.nav.view.NavAboutDialog;
import com.ti.util.Logger;
import com.ti.win32.Registry;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Action to invoke the about dialog.
 *
 */
public class AboutAction extends AssessmentAnalysisAction
{
    /** Action Id of this action **/
    protected static final String ACTIONID = "About";
    /* pointer to the about dialog */
    private NavAboutDialog dialog;
                                  
    
    

   /**
    *   
    * @param view        Main frame of application
    * @param model       Assessment Analysis model
    */
    public AboutAction(MainFrame view, AssessmentAnalysisModel model)
    {
		// The dialog is built once, in the constructor. The registry version is therefore read
		// once, and later registry changes are not seen until a new action is created.
		super(AboutAction.ACTIONID, view, model);

       	// get frame for about dialog
       	Frame owner = view.getNavAppFrame().getFrame();

		// create dialog with the version read from the registry
       	NavAppResources r = getNavAppResources();
       	// The application name comes from resources, the version from the registry, and the build
       	// string from the jar that holds this class.
       	dialog = new NavAboutDialog(owner, view, r.getString("AppName"), getVersion(), BuildInfoFromJar.getBuildInfoString( AboutAction.class ));
    }
    
    


    /**
     * @param e     The action that occurred
     */
    @Override
    public void action(ActionEvent e)
    {
       	//Display about information 
       	dialog.centerDialog();      	
      	// The same dialog instance is re-centered and shown on each invocation.
      	dialog.setVisible(true);
  
    }



    /**
     * Get the version # from the registry
     */
    private  String getVersion()
    {
    	// try to get the version # from the registry 
        Registry r = new Registry();
        // The version comes from the CurrentVersion value under the Class Analysis key in
        // HKEY_LOCAL_MACHINE. The HTML-marked DEVELOPMENT text is passed as the last argument.
        String version = r.readRegStringValue("HKEY_LOCAL_MACHINE",
            		"Software\\Texas Instruments\\Class Analysis", "CurrentVersion", "<i>DEVELOPMENT</i>");
        		
    	return version;    	
    }

    

    
    //Logger info   
    public static final Logger LOG = 
    	Logger.getInstance(
        AboutAction.class); 
}
