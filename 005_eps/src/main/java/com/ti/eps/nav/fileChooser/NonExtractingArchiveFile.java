/*
 * ArchiveFile variant used when archives are browsed without inline extraction. The static
 * factories mirror the constructors, which are protected. Each factory tests the absolute path
 * with ArchiveFileUtilities.isArchiveFileOrChild and builds a NonExtractingArchiveFile only for
 * archive files and their entries; otherwise it returns a plain File, or the File it was given.
 * isDirectory answers through superIsDirectory.
 */
package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;

import java.io.File;

public class NonExtractingArchiveFile extends ArchiveFile {

    /*
    -----------------------------------------------------------------------
    NonExtractingArchiveFile constructors
    -----------------------------------------------------------------------
    */
    
    protected NonExtractingArchiveFile(
        String pathname, 
        boolean isDirectory,
        long size,
        long time) {
        
        super(pathname, isDirectory, size, time);
    }
    
    protected NonExtractingArchiveFile(
        String parent,
        String child,
        boolean isDirectory,
        long size,
        long time) {
        
        super(parent, child, isDirectory, size, time);
    }
    
    protected NonExtractingArchiveFile(
        File f,
        boolean isDirectory,
        long size,
        long time) {
        
        super(f, isDirectory, size, time);
    }
    
    protected NonExtractingArchiveFile(String parent, String child) {
        super(parent, child);
    }
    
    protected NonExtractingArchiveFile(File f) {
        super(f);
    }
    
    protected NonExtractingArchiveFile(String pathname) {
        super(pathname);
    }
    

    /*
    -----------------------------------------------------------------------
    Static factory methods
    -----------------------------------------------------------------------
    */

    public static File createFile(String pathname, boolean isDirectory,
        long size, long time) {
        
        // Paths outside archives get a plain java.io.File, which drops the directory, size and
        // time arguments.
        if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) 
            return new NonExtractingArchiveFile(pathname, isDirectory, size, time);
        else 
            return new File(pathname);
    }
    
    public static File createFile(String parent, String child, boolean isDirectory,
        long size, long time) {
        
        // The test uses parent and child joined and made absolute, so a relative parent is
        // resolved against the working directory.
        if (ArchiveFileUtilities.isArchiveFileOrChild(
                new File(parent, child).getAbsolutePath())) 
            return new NonExtractingArchiveFile(parent, child, isDirectory, size, time);                
        else
            return new File(parent, child);
    }

    public static File createFile(File file, boolean isDirectory,
         long size, long time) {
        
        // Null gives null, so the result of a factory that may return null can be passed straight
        // in.
        if (file == null) { return null;}
        
        // A File outside an archive is returned unchanged rather than rebuilt.
        if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) 
            return new NonExtractingArchiveFile(file, isDirectory, size, time);
        else 
            return file;
    }

    public static File createFile(String parent, String child) {
        if (ArchiveFileUtilities.isArchiveFileOrChild(
                new File(parent, child).getAbsolutePath())) 
            return new NonExtractingArchiveFile(parent, child);                
        else
            return new File(parent, child);
    }

    public static File createFile(File file) {
        // Same rule as the other File form: null in, null out, and non-archive files are returned
        // as given.
        if (file == null) { return null;}
        if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) 
            return new NonExtractingArchiveFile(file);
        else 
            return file;
    }

    public static File createFile(String pathname) {
        
        // Null gives null here. The four-argument String form has no such check.
        if( pathname == null ) { return null;}

        if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) 
            return new NonExtractingArchiveFile(pathname);                
        else
            return new File(pathname);
    }
    
    /**
     * Answers through superIsDirectory rather than ArchiveFile's own isDirectory.
     */
    public boolean isDirectory() {
        return superIsDirectory();
    }
}
