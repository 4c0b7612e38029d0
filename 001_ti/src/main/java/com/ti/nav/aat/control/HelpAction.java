package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.util.LaunchAnalysisToolHelp;
import com.ti.nav.view.NavAppView;

import java.awt.event.ActionEvent;

/**
 * The action responsible for handling a request for help for
 * the analysis tool.
 */
public class HelpAction extends AssessmentAnalysisAction {

    /** The ID of this action. */
    public static final String NAV_ID = "Help";

    /** 
     * Constructor.
     * @param view The main application view.
     * @param model The data model.
     */
    public HelpAction(NavAppView view, AssessmentAnalysisModel model) {
        // NAV_ID is the identifier this action registers under.
        super(NAV_ID, view, model);
    }

    /**
     * The method called when an event occurs.
     * @param e The event thats occurred.
     */
    public void action(ActionEvent e) {
        // The event is ignored; opening the help is left entirely to LaunchAnalysisToolHelp.
        LaunchAnalysisToolHelp.launch();
    }
}
