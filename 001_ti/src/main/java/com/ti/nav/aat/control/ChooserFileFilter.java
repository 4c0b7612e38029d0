/*
 * Filters the save-as chooser so it lists only directories and files whose extension is caf, in
 * any letter case. Every other file is rejected, with a trace message logged first when tracing is
 * on.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.view.TIFileFilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter offering only directories and .caf files in the save dialog.
 */
class ChooserFileFilter extends FileFilter {
    
    private final SaveAsAction owner;
    
    ChooserFileFilter(SaveAsAction owner) {
        super();
        this.owner = owner;
    }
    
    public boolean accept(File f) {
        if(f.isDirectory()) {
            return true;
        }
        
        String ext = TIFileFilter.getExtension(f);
        
        if(ext != null && ext.equalsIgnoreCase("caf")) {
            return true;
        }
        
        if(SaveAsAction.LOG.isTraceEnabled()) {
            SaveAsAction.LOG.trace("Filename '"  + f.getName() + "'"
                    + " does not end with '." + "caf"
                    + "'"
                    + " so is not be offered."
            );
        }
        
        return false;
    }
    
    public String getDescription() {
        // The description is built from the owning action's view, so that view must be a MainFrame
        // or this cast fails.
        return ((MainFrame)this.owner.view).getAppName() + " Files (*."
        + "caf" + ")";
    }
}
