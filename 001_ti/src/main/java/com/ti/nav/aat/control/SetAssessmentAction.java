/*
 * Loads an assessment file, passed in or chosen by the user, into a document data model and
 * installs it in the assessment analysis model. action(File) first confirms replacing any loaded
 * document and gets a file from chooseAssessment when none is given. It then checks the suffix,
 * parses the file from a plain or archive stream, and sorts the non-excluded student results by
 * whether their GUID matches the document's first child. On any mismatch the user decides whether
 * to go on. Exclusion flags are then updated before setDocumentDataModelTask installs the model on
 * a foxtrot worker while the tabs are hidden and a status message shows.
 */
package com.ti.nav.aat.control;

import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.TIFileFilter;
import com.ti.util.Logger;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Action invoked when Assessment is being set up
 * Brings up a file browser to choose the assessment
 * 
 * @see AssessmentAnalysisAction
 */
public class SetAssessmentAction extends AssessmentAnalysisAction {
    
    public SetAssessmentAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * Returns without doing anything while the chooser dialog from an earlier call is still
     * displayable, so a repeated trigger does not open a second dialog.
     */
    public void action(ActionEvent e) {
        if (chooser != null && chooser.isDisplayable()) {
            return;
        }
        action();
    }
    
    /**
     * Passing null makes action(File) ask the user for the file.
     */
    public void action() {
        action((File) null);
    }
    
    /**
     * Loads the given assessment file, or lets the user choose one when it is null,
     * and sets it as the document data model.
     */
    public void action(File assessmentFile) {
        // proceed turns false only when a document is already loaded and the user declines to
        // replace it; isTip marks a file read from inside an archive.
        boolean proceed = true;
        boolean isTip = false;

        // Show a file browser, get the file chosen.
        Frame frame = view.getNavAppFrame().getFrame();
        // Stored in the field because setDocumentDataModelTask uses mainFrame, so this cast must
        // come before that method is called; it throws ClassCastException if the view is not a
        // MainFrame.
        mainFrame = (MainFrame)view;
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       
        NavAppResources r = getNavAppResources();
        Object[] objAry = new Object[1];

        // An existing document means this call would replace it, so the user must answer OK; any
        // other answer skips all loading.
        if (model.getDocumentDataModel() != null) {
            //proceed only if user chooses OK to overwriting existing assessment
            int option = NavOptionPane.showConfirmDialog("Warning", frame, r);
            if (option != JOptionPane.OK_OPTION) {
                proceed = false;
            }
        }
        
        if (proceed) {
            //Replacing Assessment gives assessmentFile.  Setting an Assessment gives null
            if (assessmentFile == null) {
                // chooseAssessment returns null when the dialog is cancelled, and then nothing is
                // loaded.
                assessmentFile = chooseAssessment();
            }

            if (assessmentFile != null) {
                if (ArchiveFileUtilities.isPartOfArchiveFile(assessmentFile)) {
                    isTip = true;
                }

                // The checks below use the lower-cased path, so a name such as Quiz1.EDC is
                // accepted; a path ending in lnk gets its own message, and any other path not
                // ending in edc is rejected with the NOTEDC message.
                String path = assessmentFile.getAbsolutePath();
                objAry[0] = path;
                String lowerCasePath = path.toLowerCase();
                if (lowerCasePath.endsWith("lnk")) {
                    NavOptionPane.showMessageDialog("LNS", frame, getNavAppModel().getNavAppResources(), objAry);
                } else if (!lowerCasePath.endsWith("edc")) {
                    NavOptionPane.showMessageDialog("NOTEDC", frame, r, objAry);
                } else {
                    try {
                        DocumentDataModel documentDataModel = null;

                        //Check to see if the file selected is part of an archive
                        //Use ArchiveInputStream here for pulling things out
                        InputStream in = null;
                        // Archive members cannot be opened as plain files, so isTip selects
                        // ArchiveInputStream instead of FileInputStream.
                        if (isTip) {
                            in = new ArchiveInputStream(assessmentFile);
                        } else {
                            in = new FileInputStream(path);
                        }
                        documentDataModel = DataModelFactory.unmarshallDocumentData(in);

                        documentDataModel.setFileName(assessmentFile.getName());

                        mainFrame.setTitle();
                        in.close();
                        // retVal starts at a value that is not JOptionPane.YES_OPTION, so when no
                        // conflict dialog is shown the Yes branch below is skipped and the model
                        // is set only once.
                        int retVal = 9990;
                        // Only students not already excluded are sorted: a GUID that differs from
                        // the document's first child goes to exclude, a null or matching GUID goes
                        // to include. For example, with document GUID A and students holding A, B
                        // and none, the first and third are included and the second excluded.
                        List exclude = new ArrayList();
                        List include = new ArrayList();
                        LOG.warning("documentDataModel.getChild(0).getGUID() " + documentDataModel.getChild(0).getGUID());
                        for (Iterator studentsIterator = model.getStudentResultsModels().iterator(); studentsIterator.hasNext();) {
                            StudentResultsModel current = (StudentResultsModel) studentsIterator.next();
                            if (!current.getExcluded()) {
                                try {
                                    if (current.getGUID() != null && !current.getGUID().equals(documentDataModel.getChild(0).getGUID())) {
                                        exclude.add(current);
                                    } else {
                                        include.add(current);
                                    }
                                } catch (NullPointerException e) {
                                    // A NullPointerException while comparing leaves the student in
                                    // neither list, so its excluded flag is not changed below.
                                    if (current != null) {
                                        LOG.info("-----------current Student---- " + current.getStudentId() + " has no GUIID ");
                                    }
                                }
                            }
                        }

                        // Any mismatch asks the user whether to go on; ConflictAll is used when
                        // the mismatch count equals getNumberOfStudents, otherwise ConflictSome.
                        // The arguments are the quoted file name, the mismatch count and the
                        // total, so 3 mismatches out of 10 students give "3" and "10".
                        if (exclude.size() > 0) {
                            // create dialog
                            Object[] options = {"Yes", "No"};
                            Object[] objAry2 = new Object[3];

                            objAry2[0] = "\"" + assessmentFile.getName() + "\"";
                            objAry2[1] = "" + exclude.size();
                            objAry2[2] = model.getStudentResultsModels().size() + "";

                            if (exclude.size() == model.getNumberOfStudents().intValue()) {
                                retVal = NavOptionPane.showOptionsDialog("ConflictAll", frame, r, objAry2, options, 2, 2);
                            } else {
                                retVal = NavOptionPane.showOptionsDialog("ConflictSome", frame, r, objAry2, options, 2, 2);
                            }
                        } else {
                            // With no mismatches, included students are marked not excluded and
                            // the model is set at once without asking.
                            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            for (Iterator inludestudents = include.iterator(); inludestudents.hasNext();) {
                                StudentResultsModel current = (StudentResultsModel) inludestudents.next();
                                current.setExcluded(Boolean.FALSE);
                            }
                            setDocumentDataModelTask(frame, model, null, documentDataModel);
                        }
                        // Yes applies the split: mismatching students are flagged excluded,
                        // matching ones are cleared, and then the model is set; No leaves the
                        // flags and the current model as they were.
                        if (retVal == JOptionPane.YES_OPTION) {
                            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            for (Iterator excludestudents = exclude.iterator(); excludestudents.hasNext();) {
                                StudentResultsModel current = (StudentResultsModel) excludestudents.next();
                                current.setExcluded(Boolean.TRUE);
                            }
                            for (Iterator inludestudents = include.iterator(); inludestudents.hasNext();) {
                                StudentResultsModel current = (StudentResultsModel) inludestudents.next();
                                current.setExcluded(Boolean.FALSE);
                            }

                            System.out.println("Setting the Document Data Model to " + documentDataModel.getFileName());
                            setDocumentDataModelTask(frame, model, null, documentDataModel);
                        }

                        // Set whenever the file parsed without exception, including when the user
                        // answered No to the conflict dialog.
                        mainFrame.isNewAssessment = true;
                    } catch (FileNotFoundException fnfe) {
                        // Each failure is reported in a dialog. A NullPointerException, such as
                        // one from the GUID lookup on the parsed document, is shown with the
                        // QTIParsingException message. Any other exception, including one rethrown
                        // by setDocumentDataModelTask, is only printed.
                        NavOptionPane.showExceptionDialog("FNF", frame, getNavAppModel().getNavAppResources(), LOG, fnfe, new Object[]{fnfe.getMessage()});
                    } catch (IOException ioe) {
                        NavOptionPane.showExceptionDialog("IOException", frame, r, LOG, ioe, new Object[]{assessmentFile.getName()});
                    } catch (QTIParsingException qtie) {
                        NavOptionPane.showExceptionDialog("QTIParsingException", frame, r, LOG, qtie, new Object[]{assessmentFile.getName()});
                    }catch (EDCCompatabilityException edce) {
                        NavOptionPane.showMessageDialog("EDCCompatibilityException", frame, r, new Object[]{assessmentFile.getName()});
                    }  catch (NullPointerException npe) {
                        NavOptionPane.showExceptionDialog("QTIParsingException", frame, r, LOG, npe, new Object[]{assessmentFile.getName()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached after every handled case, including a cancelled chooser or a declined overwrite,
        // so the wait cursor set above is cleared.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Sets the document data model in a worker thread, from path if it is not null,
     * otherwise from documentModel.
     *
     * @param frame frame to set cursor on.
     * @param model the Assessment analysis MVC model.
     * @param path If not null, where the new assessment is located.
     * @param documentModel the document data model used when path is null.
     * @throws Exception Any exception thrown while updating document DataModel.
     */
    private void setDocumentDataModelTask(final Frame frame,
                                          final AssessmentAnalysisModel model,
                                          final String path,
                                          final DocumentDataModel documentModel) throws Exception {
        // Hides the tabs and shows a status message and progress while the model changes; the
        // catch below or the queued restore at the end undoes these.
        mainFrame.getTabbedPane().setVisible(false);
        String waitMessage = getNavAppResources().getString("Wait.Message", "Setting Assignment, please wait.");
        view.getNavAppFrame().setStatusBarText(waitMessage);
        view.getNavAppFrame().setProgress(201);

        // Set off asynch call to set document data model
        try {
            // foxtrot's Worker.post runs the task off the event thread but keeps dispatching
            // events until the task finishes, so this call returns only after the model is set. A
            // non-null path takes precedence over documentModel, and with both null nothing is
            // set.
            Worker.post(new Task() {
                public Object run() throws Exception {
                    if (path != null) {
                        model.setDocumentDataModel(path);
                    } else if (documentModel != null) {
                        model.setDocumentDataModel(documentModel);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // If posting or the task fails, the GUI is restored here and the exception is rethrown
            // to the caller.
            e.printStackTrace();

            // Error posting. Restore gui.
            mainFrame.getTabbedPane().setVisible(true);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            view.getNavAppFrame().setProgress(-1);
            view.getNavAppFrame().setStatusBarText("");
            throw e;
        }

        // Add to EDT after update document.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // restore gui.
                                frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                mainFrame.getTabbedPane().setVisible(true);
                                view.getNavAppFrame().setProgress(-1);
                                view.getNavAppFrame().setStatusBarText("");
                            }
                        });
                    }
                });
            }
        });
    }
    
    /**
     * Returns the file approved in the dialog, or null when the user cancels; the accept-all
     * filter is turned off, so only names passing the edc/tip filter are offered.
     */
    public File chooseAssessment() {
        NavAppResources r = getNavAppResources();
        Preferences p = model.getPreferences();
        File assessmentFile = null;

        // construct choosable file filters
        String edcDesc = r.getString("Chooser.EDCDescription", "EDC Files (*.edc)");
        TIFileFilter filter = new TIFileFilter();
        filter.addFileType("edc");
        filter.addFileType("tip");
        filter.setDescription(edcDesc);

        Frame frame = view.getNavAppFrame().getFrame();
        // The chooser is built once per action instance and reused; its filters are reset on each
        // call, so only the filter built here stays choosable.
        if (chooser == null) {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            chooser = new NavFileChooser(true, false, true);
        }
        // clear the choosable file filters
        chooser.resetChoosableFileFilters();

        chooser.setAcceptAllFileFilterUsed(false);
        //set up folder to browse to, default to send directory.
        File dataDir = p.getAssessmentDataDir();
        File sendDir = Preferences.getSendDir();
        // Starts in the directory last approved by any instance, since lastBrowsedDirectory is
        // static; otherwise it starts in the send directory when that exists, and the preference
        // data dir read above does not pick the start.
        if (lastBrowsedDirectory != null) {
            LOG.trace("Last Browsed Directory is not null : " + lastBrowsedDirectory.getAbsolutePath());
            chooser.setCurrentDirectory(lastBrowsedDirectory);
        } else {
            dataDir = sendDir;
            LOG.trace("Data Dir " + dataDir.getAbsolutePath());
            if (dataDir != null && dataDir.isDirectory() && dataDir.exists()) {
                chooser.setCurrentDirectory(dataDir);
            }
        }


        chooser.setDialogTitle("Choose Assignment");

        // set this filter to be the only selectable file filter
        chooser.setFileFilter(filter);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int returnVal = chooser.showOpenDialog(view.getNavAppFrame().getFrame());
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            // On approval the folder is remembered for the next call and, unless it equals the
            // send directory, saved as the preferred assessment data directory.
            assessmentFile = chooser.getSelectedFile();

            //Reset the data dir to wherever user browses
            dataDir = chooser.getCurrentDirectory();

            lastBrowsedDirectory = dataDir;

            //do not set data dir to be the same as the send dir
            if (dataDir != null && dataDir.exists() && ! dataDir.equals(sendDir)) {
                p.setAssessmentDataDir(dataDir);
            }
        }
        return assessmentFile;
    }
    
    /**
     * Clearing the shared field makes the next chooseAssessment call start in the send directory
     * again.
     */
    public static void resetLastBrowsedDir () {
        LOG.trace("Resetting last browsed directory in SetAssessmen Action");
        lastBrowsedDirectory = null;
    }
    
    public static final Logger LOG = Logger.getInstance(SetAssessmentAction.class);
    protected static final String ACTIONID = "SetAssessment";
    
    /**
     * Static, so shared by all instances; null until a file is approved, and null again after
     * resetLastBrowsedDir.
     */
    private static File lastBrowsedDirectory = null;
    private NavFileChooser chooser;
    /**
     * Set by action(File) and read by setDocumentDataModelTask, including from its queued restore.
     */
    MainFrame mainFrame;
    
}
