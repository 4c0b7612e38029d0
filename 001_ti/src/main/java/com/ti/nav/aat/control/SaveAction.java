/*
 * Saves the assessment analysis model to its current file, or hands off to the view's save-as
 * action when no file is set yet. The action starts disabled when the model is empty. After each
 * model change it is enabled only while the model is non-empty and dirty.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;

public class SaveAction extends AssessmentAnalysisAction {
    
    public SaveAction(MainFrame view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);

        if (model.isEmpty()) {
            setEnabled(false);
        }

        model.addAnalysisModelListener(new AnalysisModelAdapter() {
            public void analysisModelChanged(AnalysisModelEvent evt) {
                if (model.isEmpty() || !model.isDirty()) {
                    SaveAction.this.setEnabled(false);
                } else {
                    SaveAction.this.setEnabled(true);
                }
            }
        });
    }
    
    public void action(ActionEvent e) {
        action();
    }
    
    /**
     * Returns true only when a save finished. A FileNotFoundException is shown in a dialog and
     * logged, and the result stays false.
     */
    public boolean action() {
        Object args[] = new Object[1];
        boolean saved = false;
        
        // Do a save to the file.
        if(model.isFileSet()) {
            try {
                model.save();
                
                // Indicate the save was good.
                saved = true;
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
                
                args[0] = fnfe.getLocalizedMessage();
                
                NavOptionPane.showExceptionDialog(
                        "FNF", 
                        view.getNavAppFrame().getFrame(),
                        getNavAppModel().getNavAppResources(),
                        LOG, fnfe, args);
                
                LOG.error(args[0].toString());
            }
            // Else set up for a save as.
        } else {
            // With no file set there is nowhere to save in place, so the save-as dialog picks one
            // and its boolean result becomes this action's result.
            MainFrame view = (MainFrame)this.view;
            SaveAsAction saveAsAction = view.getSaveAsAction();
            saved = saveAsAction.action();
        }
        return saved;
    }
    
    
    /**
     * LOG for SaveAction
     */
    public static final Logger LOG = Logger.getInstance(SaveAction.class);
    
    /**
     * Command identifier for this action.
     */
    protected static final String ACTIONID = "Save";
    
}
