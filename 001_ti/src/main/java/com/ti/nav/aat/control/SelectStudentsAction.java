/*
 * Registers an action under the id SelectStudents for the view and model. Triggering it has no
 * effect, because its action body is empty.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;

import java.awt.event.ActionEvent;

public class SelectStudentsAction extends AssessmentAnalysisAction {
    
    
    public SelectStudentsAction(NavAppView view, AssessmentAnalysisModel model) {
        super(NAV_ID, view, model);
    }
    
    public void action(ActionEvent e) {
    }
    
    
    private static final String NAV_ID = "SelectStudents";
}
