package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.VMInfoDialog;
import com.ti.util.Logger;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Opens a new VMInfoDialog over the application frame each time the action runs.
 */
public class VMInfoAction extends AssessmentAnalysisAction {

   /**
    * This is the logger for this class.
    */
   public static final Logger LOG = Logger.getInstance(VMInfoAction.class);

   /** Action id for VMInfo action. */
   protected static final String ACTIONID = "VMInfo";

   /**
    * Constructor for VMInfoAction.
    * 
    * @param view the MainFrame of the Application
    * @param model the TestModel
    */
   public VMInfoAction(MainFrame view, AssessmentAnalysisModel model) {
      super(ACTIONID, view, model);
   }

   /**
    * Performs this action - shows the VMInfoDialog
    * 
    * @param e the action event that activated this action.
    */
   public void action(ActionEvent e){

      Frame owner = view.getNavAppFrame().getFrame();
      VMInfoDialog dialog = new VMInfoDialog(owner, view);
      // Centered before show, so the dialog first appears in the middle.
      dialog.centerDialog();
      dialog.show();
        
   }   

}
