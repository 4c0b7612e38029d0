package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.UpgradeStatusDialogUtil;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * One action serves two buttons, telling them apart by action command.
 */
public class UpgradeAction extends AssessmentAnalysisAction {
   
   /**
    * Constructor for UpgradeAction.
    */
   public UpgradeAction(MainFrame view, AssessmentAnalysisModel model) {
      super("Upgrade", view, model);      
   }

   /**
    * Performs the close or upgrade action.
    * 
    * @param e the ActionEvent that activated this action.
    */
   public void action(ActionEvent e) {  
      //close the window if using the button
      if ( e.getActionCommand().equals("Close") ){
         ((JComponent)e.getSource()).getTopLevelAncestor().setVisible(false);
      }
      
      //perform upgrade if using the button
      if ( e.getActionCommand().equals("Upgrade") ){
         // Both checks run on every event. Any command other than "Close" or "Upgrade" does
         // nothing. "Close" requires the event source to be a JComponent.
         upgrade();
      }
   }

   public void upgrade() {
      // The new UpgradeStatusDialogUtil is not kept by this action.
      new UpgradeStatusDialogUtil( view.getNavAppFrame().getFrame() );
   }

   /**
    * This is the logger for this class.
    */
   public static final Logger LOG = Logger.getInstance(UpgradeAction.class);

   /** Action id for upgrade action. */
   protected static final String ACTIONID = "Upgrade";

}
