/*
 * Starts a fresh assessment analysis, and the path depends on whether the frame runs standalone.
 * In standalone mode it first asks the frame's shared PreCloseAction whether the current document
 * may be dropped. If so, it hides the tabbed pane, empties the model and restores the default
 * title. In embedded mode it launches a new tab for a generated file name instead. Only the
 * ActionEvent entry point first clears the remembered browse folders of four other file actions.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.util.NewFileCounter;
import com.ti.nav.sdk.view.LaunchFileInNewTab;
import com.ti.nav.view.NavAppView;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class NewAction extends AssessmentAnalysisAction {
    /**
     * The constructor.
     */
    public NewAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * Handle an action performed event.
     */
    public void action(ActionEvent e) {
        resetAllActionDirs();

        action();
    }

    public void action() {
        System.out.println("New Action in Class Analysis");

        MainFrame view = (MainFrame) this.view;

        if (view.getNavAppFrame().isStandAlone()) {
            System.out.println("Running in Stand Alone Mode");
            PreCloseAction preCloseAction = view.getPreCloseAction();
            // PreCloseAction.action() returns false when a transfer is pending, the user declines
            // the dirty-document warning, or the save it starts returns false; in that case
            // nothing is reset.
            if (preCloseAction.action()) {
                ((MainFrame) getNavAppView()).getTabbedPane().setVisible(false);
                model.empty();
                view.setDefaultAssessmentTitle();
                // the tabs are shown again once the pending events have been handled
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((MainFrame) getNavAppView()).getTabbedPane()
                            .setVisible(true);
                    }
                });
            }
        } else {
            System.out.println("Running in Embedded Mode");

            // The name uses one past the counter's current value, so a counter of 2 gives
            // "NewAnalysis3.caf"; this method only reads the counter and never changes it.
            int count = NewFileCounter.getCounter() + 1;
            String newFileName =
                new StringBuffer().append("NewAnalysis").append(count).append(".caf").toString();
            LaunchFileInNewTab.launch(newFileName);
        }
    }


    /**
     * Clears the static last-browsed path held by each of these four actions, so their next
     * chooser does not reopen a previously used location.
     */
    private void resetAllActionDirs() {
        OpenAction.resetLastBrowsedDir();
        ExportAction.resetLastBrowsedDir();
        AddStudentAction.resetLastBrowsedDir();
        SetAssessmentAction.resetLastBrowsedDir();
    }

    /**
     * The Logger instance.
     */
    public static final Logger LOG = Logger.getInstance(NewAction.newActionClass == null ?
        NewAction.newActionClass = classForName("com.ti.nav.aat.control.NewAction")
        :
        NewAction.newActionClass);

    /**
     * The ActionListener command for this class.
     */
    public static final String ACTIONID = "New";
    /**
     * Caches the Class object passed to Logger.getInstance; the LOG initializer fills it lazily
     * through classForName.
     */
    static Class newActionClass;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so this can
     * be used inside a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
