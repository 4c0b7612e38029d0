/*
 * Decides whether the current analysis may be closed and returns that answer from action(). A
 * pending transfer blocks closing with a message. A dirty model shows a confirm dialog on the
 * event thread, and its answer is kept in a field. No means close without saving, Yes hands over
 * to the frame's SaveAction and uses its result, and any other answer refuses. A clean model with
 * no pending transfer may close.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PreCloseAction extends AssessmentAnalysisAction implements Runnable {
    /**
     * The constructor.
     */
    public PreCloseAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * Handle an action performed event.
     */
    public void action(ActionEvent e) {
        action();
    }

    /**
     * The approved mechanism for split processing during an action invocation.
     * <p>
     */
    public boolean action() {
        /*Conditions for Warning Dialog*/
        boolean okToClose = true;
        // The pending transfer is checked first, so it blocks closing even when the model is
        // dirty, and no save prompt appears.
        if (model.isTransferPending()) {
            MainFrame mainFrame = (MainFrame) view;
            NavOptionPane.showMessageDialog(
                "TransferPending",
                mainFrame,
                model.getNavAppResources());
            okToClose = false;
        } else if (model.isDirty())
        {
            //This will take necessary action based on what the user clicks in Confirm Dialog
            if (SwingUtilities.isEventDispatchThread())
                run();
            else {
                try {
                    SwingUtilities.invokeAndWait(this);
                } catch (Exception e) {
                    confirmDialogResult = JOptionPane.CANCEL_OPTION;
                }
            }
            // For example, NO_OPTION gives true, YES_OPTION gives whatever SaveAction.action()
            // returns, and CANCEL_OPTION, -1 or any other value gives false.
            if (confirmDialogResult == JOptionPane.NO_OPTION) {
                okToClose = true;
            } else if (confirmDialogResult == JOptionPane.YES_OPTION) {
                MainFrame view = (MainFrame) this.view;
                SaveAction saveAction = view.getSaveAction();
                okToClose = saveAction.action();
            } else if (
                confirmDialogResult == JOptionPane.CANCEL_OPTION) {
                okToClose = false;
            } else if (confirmDialogResult == -1) {
                okToClose = false;
            } else {
                okToClose = false;
            }
        }
        return okToClose;
    }

    /**
     * This is a Runnable which creates and shows up the ConfirmDialog
     */

    public void run() {
        Frame parentFrame = view.getNavAppFrame().getFrame();
        NavAppResources resources = getNavAppResources();
        // The answer is stored in confirmDialogResult because Runnable.run cannot return it to
        // action().
        confirmDialogResult = NavOptionPane.showConfirmDialog("Warning", parentFrame, resources);

    }

    /**
     * Starts at -1 and keeps the most recent dialog answer between calls; action() reads it only
     * after run() or the invokeAndWait failure path has set it.
     */
    private int confirmDialogResult = -1;

    /**
     * The Logger instance for this class.
     */
    public static final Logger LOG =
        Logger.getInstance(PreCloseAction.preCloseActionClass == null ?
        PreCloseAction.preCloseActionClass =
            classForName("com.ti.nav.aat.control.PreCloseAction")
        :
        PreCloseAction.preCloseActionClass);

    /**
     * The ActionListener command for this class.
     */
    protected static final String ACTIONID = "PreClose";

    /**
     * Wraps the checked exception in an unchecked NoClassDefFoundError, so this can be used in the
     * LOG initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Caches the Class object for LOG; the LOG initializer fills it lazily.
     */
    static Class preCloseActionClass;
}
