/*
 * Opens .caf analysis files into the model, either through a file chooser or directly from a File,
 * a path or an array of files. The no-argument entry asks the shared PreCloseAction for permission
 * and then shows a reused NavFileChooser that lists only directories and .caf files. A standalone
 * frame opens one file in place, while an embedded frame allows multi-selection and sends each
 * file to its own tab. Opening one file hides the tabs, shows a wait cursor and status text, loads
 * the model inside a Foxtrot Worker task, and then queues restoration of the table selections and
 * frame state. The static lastBrowsedDir and displayable flags are shared by every instance.
 */
package com.ti.nav.aat.control;

import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.util.NewFileCounter;
import com.ti.nav.sdk.view.LaunchFileInNewTab;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.TIFileFilter;
import com.ti.util.Logger;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class OpenAction extends AssessmentAnalysisAction {
    /**
     * The constructor.
     */
    public OpenAction(MainFrame view, AssessmentAnalysisModel model) {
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
     */
    public void action() {
        // A displayable chooser means an earlier invocation is still inside its modal dialog, so a
        // repeated click returns at once instead of stacking dialogs.
        if (chooser != null && chooser.isDisplayable())
            return; // short circuit multi-click

        MainFrame view = (MainFrame) this.view;
        view.getNavAppFrame().getFrame();

        PreCloseAction preCloseAction = view.getPreCloseAction();

        // The chooser appears only if PreCloseAction agrees; it refuses when a transfer is pending
        // or the user does not accept closing the dirty document.
        if (preCloseAction.action()) {
            Frame parentFrame = this.view.getNavAppFrame().getFrame();
            NavAppResources r = getNavAppResources();

            String chooserTitle = r.getString("Chooser.title", "Open");

            // One chooser per action instance is created lazily and reused, which is why its
            // filters are reset on every call below.
            if (chooser == null) {
                System.out.println("Last browsed directory is " + lastBrowsedDir);
                chooser = new NavFileChooser(true, false, true);
            }
            chooser.resetChoosableFileFilters();
            // lastBrowsedDir holds the last opened file's path, and selecting it makes the chooser
            // start in that file's folder.
            if (lastBrowsedDir != null) {
                chooser.setSelectedFile(new File(lastBrowsedDir));
            }

            // Only embedded frames get multi-selection, which matches the getSelectedFiles branch
            // after the dialog closes.
            if (!view.getNavAppFrame().isStandAlone())
                chooser.setMultiSelectionEnabled(true);

            // With the accept-all filter turned off, the .caf filter installed next is the only
            // choice offered.
            chooser.setAcceptAllFileFilterUsed(false);

            chooser.setDialogTitle(chooserTitle);
            chooser.setFileFilter(new FileFilter() {

                /**
                 * Accept subdirectories and only files ending in '.caf'.
                 */
                public boolean accept(File f) {
                    if (f.isDirectory()) {
                        return true;
                    }

                    String ext = TIFileFilter.getExtension(f);
                    if (ext != null && ext.equals("caf")) {
                        return true;
                    }

                    if (LOG.isTraceEnabled()) {
                        LOG.trace("Filename '" + f.getName() + "' does not end " +
                            "with '." + "caf" + "' so is not be offered.");
                    }
                    return false;
                }

                /**
                 * Return a description of this fileType.
                 */
                public String getDescription() {
                    // For an app name "X", the description shown is "X Files (*.caf)".
                    return view.getAppName() + " Files (*." + "caf" + ")";
                }

            });
            // show up the chooser modally
            if (chooser.showOpenDialog(parentFrame) == JFileChooser.APPROVE_OPTION) {
                // Standalone frames read the single selection; embedded frames read the array
                // because multi-selection was enabled for them above.
                if (view.getNavAppFrame().isStandAlone()) {
                    File f = chooser.getSelectedFile();
                    action(f);
                } else {

                    File[] fa = chooser.getSelectedFiles();
                    action(fa);
                }
            }
        }
    }

    public void action(String fileName) {
        File file = new File(fileName);
        action(file);
    }

    public void action(File[] files) {
        if (chooser != null && chooser.isDisplayable())
            return; // short circuit multi-click

        NavAppResources resources = getNavAppResources();
        MainFrame view = (MainFrame) this.view;

        Frame frame = view.getNavAppFrame().getFrame();
        // The current tab may be reused only when no document data model is loaded, the model is
        // not dirty and it is empty; the ternary just yields that condition.
        boolean useCurrentNewTab = model.getDocumentDataModel() == null &&
            !model.isDirty() && model.isEmpty() ? true : false;

        File file = null;
        System.out.println("Inside the action(File[] ) Open files.length " + files.length);
        List others = new ArrayList();

        for (int i = 0; i < files.length; i++) {
            if (!(files[i] instanceof File))
                System.out.println("Should be an object of type File, current object is " +
                    files[i].getClass().getName());
            else
                System.out.println("The Object is an Instance of File , thumbsUP");

            file = files[i];
            String path = file.getAbsolutePath();

            String lowerCasePath = path.toLowerCase();

            // The test runs on the lower-cased path, so upper-case .CAF names pass as well.
            if (lowerCasePath.endsWith("caf"))
            {
                // Only the first file may take over the current tab, and only when
                // useCurrentNewTab holds; it is opened in place through action(File), and the loop
                // moves on without launching a tab.
                if (i == 0 && useCurrentNewTab) {
                    action(file);
                    continue;
                }

            } else {
                //Will be displayed as invalid file type.
                System.out.println("Adding to others " + path);
                // Paths that are not .caf are collected and reported together in one dialog after
                // the loop.
                others.add(path);
                continue;
            }
            Object[] objAry = new Object[1];
            objAry[0] = file.getAbsolutePath();
            System.out.println("Inside the Loop " + file.getAbsolutePath());


            // A missing file shows the "FNF" message and returns, so later files are not launched
            // and the invalid-type dialog is not shown.
            if (!file.exists()) {
                NavOptionPane.showMessageDialog("FNF", frame, getNavAppModel().getNavAppResources(),
                    objAry);
                return;
            } else
                LaunchFileInNewTab.launch(file.getAbsolutePath());
        }
        if (others.size() > 0) {
            Iterator itOthers = others.iterator();
            String otherStr = null;
            // The four message arguments are a verb, an article, a plural suffix and the
            // newline-joined list of rejected paths.
            Object[] objAry = new Object[4];
            StringBuffer pathL = new StringBuffer("\n");
            while (itOthers.hasNext()) {
                otherStr = (String) itOthers.next();
                pathL.append(new StringBuffer().append(otherStr).append("\n").toString());
            }
            // For example, two rejected files give "are", "" and "s", while one rejected file
            // gives "is", "a" and "".
            if (others.size() > 1) {
                objAry[0] = "are";
                objAry[2] = "s";
                objAry[1] = "";
            } else {
                objAry[0] = "is";

                objAry[2] = "";
                objAry[1] = "a";
            }
            objAry[3] = pathL.toString();
            System.out.println(resources.getKeyPrefix());
            NavOptionPane.showMessageDialog("InvalidFileTypes", frame, resources, objAry);

        }
    }

    /**
     * Open a file by name.
     */
    public void action(File file) {
        if (chooser != null && chooser.isDisplayable())
            return; // short circuit multi-click

        // displayable is static and true only while the dirty-document dialog below is open, so
        // any call that arrives during that dialog returns at once.
        if (displayable)
            return;

        System.out.println("Opening the caf file " + file.getAbsolutePath());
        System.out.println("Setting the lastbrowseddir to " + file.getAbsoluteFile());
        System.out.println("Parent is " + file.getParent());
        // The full file path is stored rather than its parent; the chooser later selects it, which
        // opens its folder.
        lastBrowsedDir = file.getAbsolutePath();
        Object[] objAry = new Object[1];
        boolean proceed = true;

        // frame is read through the field before the local MainFrame view declared next shadows
        // it.
        Frame frame = view.getNavAppFrame().getFrame();
        MainFrame view = (MainFrame) this.view;
        NavAppResources resources = getNavAppResources();

        // Only a loaded, dirty document triggers the warning, and any answer other than option 0
        // cancels the open; the restoration block at the end is still queued either way.
        if (model.getDocumentDataModel() != null && model.isDirty()) {
            //check for dirty
            displayable = true;
            int option = NavOptionPane.showConfirmDialog("Warning", frame, resources);
            displayable = false;
            if (option != 0// if anything but Yes is selected
                )
                proceed = false;
        }
        if (proceed) {
            objAry[0] = file.getAbsolutePath();

            String lowerCasePath = file.getAbsolutePath().toLowerCase();

            // Paths ending in "lnk" get their own "LNS" message, and any other path not ending in
            // caf gets "NOTAAT".
            if (lowerCasePath.endsWith("lnk"))
            {
                NavOptionPane.showMessageDialog("LNS", frame, getNavAppModel().getNavAppResources()
                    , objAry);
            } else if (!lowerCasePath.endsWith("caf"))
            {
                NavOptionPane.showMessageDialog("NOTAAT", frame, resources, objAry);

            } else {

                view.getTabbedPane().setVisible(false);
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // This progress value is cleared with -1 once the restoration block runs.
                view.getNavAppFrame().setProgress(201);
                String waitMessage =
                    getNavAppResources().getString("Wait.Message", "Opening, please wait.");
                view.getNavAppFrame().setStatusBarText(waitMessage);
                final String name = file.getAbsolutePath();
                try {
                    LOG.warning("Input File from TIP " + file.getAbsolutePath());
                    // Worker.post runs the task away from the event thread but returns only when
                    // it finishes and rethrows its exceptions, so the catches below see failures
                    // from model.open.
                    Worker.post(new Task() {
                        public Object run() throws java.io.FileNotFoundException, IOException {
                            // Files that are part of an archive are read through an
                            // ArchiveInputStream and given the absolute path as their name, while
                            // plain files are opened directly.
                            if (ArchiveFileUtilities.isPartOfArchiveFile(file)) {
                                ArchiveInputStream ain = new ArchiveInputStream(file);

                                model.open(ain, name);
                            } else {
                                model.open(file);
                            }

                            return null;
                        }
                    });
                } catch (java.io.FileNotFoundException fnfe) {
                    // Every failure path shows an error and then empties the model, so no
                    // half-opened document stays loaded.
                    showError(fnfe, name);
                    model.empty();
                } catch (IOException e) {
                    showError(e, name);
                    model.empty();
                } catch (Exception e) {
                    showError(e, name);
                    model.empty();
                }
            }
        }
        // Restore the selections and the frame state after the queued events have run.
        SwingUtilities.invokeLater(new Runnable() {
            // Each nested invokeLater posts again, so the restoration runs only after the events
            // queued by the earlier levels have been handled.
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {

                                // In each table the row at the table's top margin is selected, and
                                // for two of them it is scrolled into view; the student selection
                                // is then cleared by hand.
                                int topIndex = view.getClassSummaryPanel().getTable()
                                    .getTopMargin();
                                view.getClassSummaryPanel().getTable()
                                    .setRowSelectionInterval(topIndex, topIndex);
                                view.getClassSummaryPanel().getViewPortTableScrollPane()
                                    .makeRowVisible(topIndex);

                                topIndex = view.getStudentPanel().getTable()
                                    .getTopMargin();
                                view.getStudentPanel().getTable()
                                    .setRowSelectionInterval(topIndex, topIndex);

                                //manually set the selected student to be null
                                view.getStudentPanel().setSelectedStudent(null);
                                topIndex = view.getItemPanel().getTable()
                                    .getTopMargin();
                                view.getItemPanel().getTable()
                                    .setRowSelectionInterval(topIndex, topIndex);
                                view.getItemPanel().getViewPortTableScrollPane()
                                    .makeRowVisible(topIndex);


                                // These steps undo the progress, cursor, hidden tabs and status
                                // text that were set before loading.
                                view.getNavAppFrame().setProgress(-1);
                                frame.setCursor(Cursor.getPredefinedCursor(Cursor
                                    .DEFAULT_CURSOR));
                                ((MainFrame) getNavAppView()).getTabbedPane()
                                    .setVisible(true);
                                view.getNavAppFrame().setStatusBarText("");

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Reports a failed open and then decrements NewFileCounter, whatever the kind of error.
     */
    public void showError(Throwable t, String fileName) {
        Object[] objAry = new Object[4];
        if (objAry[0] == null)
            objAry[0] = fileName;

        Frame parentFrame = view.getNavAppFrame().getFrame();
        NavAppResources resources = getNavAppResources();

        // A FileNotFoundException gets the "FNF" dialog; other errors on .caf paths get the
        // "Error" dialog with the exception logged; anything else is reported as one invalid file
        // type, using the singular arguments of action(File[]).
        if (t instanceof java.io.FileNotFoundException) {
            NavOptionPane.showExceptionDialog("FNF", parentFrame,
                getNavAppModel().getNavAppResources(), LOG, t, objAry);
        } else {
            String lowerCasePath = fileName.toLowerCase();
            if (lowerCasePath.endsWith("caf")) {
                NavOptionPane.showExceptionDialog("Error", parentFrame, resources, LOG, t, objAry);

            } else {
                objAry[0] = "is";
                objAry[1] = "a";
                objAry[2] = "";
                objAry[3] = new StringBuffer().append("\n").append(fileName).toString();
                NavOptionPane.showMessageDialog("InvalidFileTypes", parentFrame, resources, objAry);

            }
        }
        NewFileCounter.decrement();
    }

    /**
     * Sets the lastBrowsedDir to null
     */
    public static void resetLastBrowsedDir() {
        // NewAction calls this so the next Open does not start at a previously opened file.
        lastBrowsedDir = null;
    }

    /**
     * The Logger instance.
     */
    public static final Logger LOG = Logger.getInstance(OpenAction.openActionClass == null ?
        OpenAction.openActionClass = classForName("com.ti.nav.aat.control.OpenAction")
        :
        OpenAction.openActionClass);

    /**
     * The ActionListener command for this class.
     */
    protected static final String ACTIONID = "Open";

    /**
     * The last directory browsed.
     */
    private static String lastBrowsedDir = null;//null to denote nothing selected

    private NavFileChooser chooser;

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
     * Shared across instances and set only around the dirty-document confirm dialog in
     * action(File).
     */
    private static boolean displayable = false;
    static Class openActionClass;
}
