/*
 * Lets the user pick a target file and saves the analysis model there. action() reuses one lazily
 * built chooser and shows the save dialog in a loop until the user gives an acceptable name,
 * confirms an overwrite or cancels. It then points the model at the chosen file, saves, and
 * records the file as recent. If saving throws, the model's previous file is restored. The action
 * is enabled whenever the model is non-empty, whether or not there are unsaved changes.
 */
package com.ti.nav.aat.control;

import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;

public class SaveAsAction extends AssessmentAnalysisAction {
    public SaveAsAction(MainFrame view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);

        if (model.isEmpty()) {
            setEnabled(false);
        }

        model.addAnalysisModelListener(new AnalysisModelAdapter() {
            public void analysisModelChanged(AnalysisModelEvent evt) {
                if (model.isEmpty()) {
                    SaveAsAction.this.setEnabled(false);
                } else {
                    SaveAsAction.this.setEnabled(true);
                }
            }
        });
    }
    
    public void action(ActionEvent e) {
        action();
    }
    
    public boolean action() {
        // If the chooser is still on screen from an earlier call, this returns true at once
        // without opening a second dialog.
        if (chooser != null && chooser.isDisplayable()) {
            return true;
        }
        
        Object args[] = new Object[1];
        boolean saved = false;
        NavAppResources resources = getNavAppResources();
        
        Frame parentFrame = view.getNavAppFrame().getFrame();
        
        File currentFile = model.getFile();
        
        String chooserTitle = resources.getString("Chooser.title", "Save As");
        
        // The chooser is built once, with the wait cursor showing, and kept in the chooser field
        // for every later call.
        if (chooser == null) {
            parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            chooser = new NavFileChooser(true, false, false);
            parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
        // Filters are reset on each call so a caf filter from an earlier call is not stacked with
        // the new one. Turning off the all-files filter leaves the caf filter as the only choice.
        chooser.resetChoosableFileFilters();
        
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setSelectedFile(currentFile);
        chooser.setDialogTitle(chooserTitle);
        chooser.setFileFilter(new ChooserFileFilter(this));
        
        File selectedFile = null;
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The loop ends when the user cancels the dialog, and each branch that goes round again
        // first sets selectedFile to null. So selectedFile is non-null after the loop only when a
        // usable file broke out of it.
        while (chooser.showSaveDialog(parentFrame)
                == JFileChooser.APPROVE_OPTION) {
            
            selectedFile = chooser.getSelectedFile();
            
            // Names of 256 or more characters are reported with a message, and the dialog is shown
            // again.
            if (selectedFile.getName().length() >= 256) {
                args[0] = selectedFile;
                
                NavOptionPane.showMessageDialog(
                        "IFN",
                        view.getNavAppFrame().getFrame(),
                        resources, args);
                selectedFile = null;
                
                continue;
            }
            
            selectedFile = ensureExtension(selectedFile);
            
            if (selectedFile.exists()) {
                int option = NavOptionPane.showConfirmDialog(
                        "FileExists", parentFrame,
                        resources);
                
                // A confirm result of 0 keeps the file for overwriting. A result of 1 reopens the
                // dialog with the same name selected. Any other value cancels the whole save.
                if (option == 0) {
                    // User says it is okay to overwrite...Break the loop
                    break;
                } else if (option == 1) {
                    // User wants to try again
                    chooser.setSelectedFile(selectedFile);
                    selectedFile = null;
                } else {
                    // User said cancel
                    selectedFile = null;
                    break;
                }
                
            } else {
                // File does not exist so break the loop
                break;
            }
        }
        
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        if (selectedFile != null) {
            File oldFile = model.getFile();
            
            // The chosen file is set on the model before save(). A FileNotFoundException is shown
            // and logged and returns false. Any other exception is rethrown wrapped in a
            // LoggedRuntimeException. In both cases the old file is first put back as the current
            // and recent file.
            try {
                model.setFile(selectedFile);
                model.save();
                model.setRecentFile(selectedFile);
                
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
                
                // Restore the model.
                model.setFile(oldFile);
                model.setRecentFile(oldFile);
            } catch (Exception ex) {
                ex.printStackTrace();
                
                // Restore the model.
                model.setFile(oldFile);
                model.setRecentFile(oldFile);
                
                throw new LoggedRuntimeException(LOG, "Problem during save",
                        ex);
            }
        }
        
        return saved;
    }
    
    /**
     * Appends .caf when the name has no dot or does not end with caf in any case. For example,
     * notes becomes notes.caf, report.txt becomes report.txt.caf, and DATA.CAF is kept unchanged.
     * A null file is returned as is.
     */
    private File ensureExtension(File file) {
        if(file != null) {
            String fileName = file.getName();
            int pos = fileName.lastIndexOf(".");
            
            if(pos < 0) {
                file = new File(file.getAbsolutePath() + "."
                        + "caf");
            } else if(!fileName.toLowerCase().endsWith(
                    "caf")) {
                
                file = new File(file.getAbsolutePath() + "."
                        + "caf");
            }
        }
        
        return file;
    }
    
    
    /**
     * LOG for SaveAsAction
     */
    public static final Logger LOG = Logger.getInstance(SaveAsAction.class);
    
    /**
     * Command identifier for this action.
     */
    protected static final String ACTIONID = "SaveAs";
    
    /**
     * The NavFileChooser for the parent.
     */
    private NavFileChooser chooser;
}
