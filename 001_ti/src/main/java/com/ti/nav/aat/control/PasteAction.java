/*
 * Provides the Paste command for the analysis transfer-handler actions. It registers under
 * "Paste", enables itself and sets "NavCommandKey" to "paste". For the focused component it hands
 * back the standard Swing TransferHandler paste action. isTransferActionSupported always returns
 * true, so getTransferAction never returns null.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class PasteAction extends AnalysisTransferHandlerAction {

    /**
     * The NAV_ID for this class.
     */
    public static final String NAV_ID = "Paste";

    /**
     * The constructor requires that we hold onto our view and model.
     */
    public PasteAction(NavAppView view, AssessmentAnalysisModel model) {
        super(NAV_ID, view, model);
        setEnabled(true);
        putValue("NavCommandKey", "paste");
    }

    protected boolean isTransferActionSupported(TransferHandler transferHandler,
        JComponent comp) {
        transferHandler.getSourceActions(comp);
        return true;
    }

    protected Action getTransferAction(TransferHandler transferHandler, JComponent comp) {
        if (isTransferActionSupported(transferHandler, comp)) {
            return TransferHandler.getPasteAction();
        }

        return null;
    }


}
