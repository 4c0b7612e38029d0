/*
 * Swing file filter that accepts every directory plus files whose extension matches one of a fixed
 * list, ignoring case, and gives the chooser a description to show in its filter list. A file is
 * first passed through ShortcutParser.convertLnkFile, so it is judged by the extension of whatever
 * that call returns.
 */
package com.ti.eps.nav.fileChooser;

import java.io.File;
import java.lang.reflect.Array;

import javax.swing.filechooser.FileFilter;

public class BaseFileFilter extends FileFilter {
    
    private String m_fileDescription;
    private String[] m_fileExtensions;
    
    /**
     * The array reference is stored as given, so later changes the caller makes to it change what
     * this filter accepts.
     */
    public BaseFileFilter(String[] extensions, String description) {
        m_fileExtensions = extensions;
        m_fileDescription = description;
    }
    
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        
        f = ShortcutParser.convertLnkFile(f);
        String extension = getFileExtension(f);
        
        if (extension != null) {
            for (int i=0; i<Array.getLength(m_fileExtensions); i++) {
                if (extension.equalsIgnoreCase(m_fileExtensions[i])) {
                    return true;
                }
            }
            return false;
        }
        
        return false;
    }
    
    public String getDescription() {
        return m_fileDescription;
    }

    /**
     * Takes the text after the last dot, or null when there is no dot, the dot is first
     * (".profile") or the dot is last ("a."); for "photo.JPG" this gives "JPG", which accept then
     * compares case-insensitively.
     */
    private String getFileExtension(File file) {
        String filename = file.getName();
        int length = filename.length();
        int i = filename.lastIndexOf('.');
        
        if ((i>0) && (i<(length-1))) {
            return filename.substring(i+1);
        } else {
            return null;
        }
    }

}
