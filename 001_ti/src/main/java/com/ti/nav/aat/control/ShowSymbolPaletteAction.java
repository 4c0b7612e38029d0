/*
 * Opens the default character map palette over the application's frame, cast to a JFrame, whenever
 * this action fires.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.uiUtil.CharacterMap;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ShowSymbolPaletteAction extends AssessmentAnalysisAction {
    
    public ShowSymbolPaletteAction(MainFrame view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    public void action(ActionEvent event) {
        JFrame frame = (JFrame) view.getNavAppFrame().getFrame();
        CharacterMap.showDefaultCharacterMap(frame);
    }
    
    /**
     * Identifier passed to the superclass constructor.
     */
    public static final String  ACTIONID = "ShowSymbolPalette";
    
}
