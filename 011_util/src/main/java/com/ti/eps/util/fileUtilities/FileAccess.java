/*
 * Coordinates shared use of one file through marker files beside it, each named by the file's path
 * without extension plus a suffix. The edit lock is just the existence of one marker, taken with
 * createNewFile so only one caller can create it. The use count is an int stored in a second
 * marker. useCount, addUse and releaseUse wrap their read and rewrite in acquireMutex and
 * releaseMutex on a third marker, and their error paths release the mutex before throwing.
 * resetUse and the edit-lock methods work without the mutex.
 */
package com.ti.eps.util.fileUtilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileAccess {

                            // Tracks an edit lock and a use count for a file through
                            // marker files next to it.  A mutex file guards the
                            // operations that read or modify the use count file.

    private File m_file;
    /**
     * Exists only while an edit lock is held; it is created empty and its contents are never read.
     */
    private File m_editStatusFile;
    /**
     * Holds the use count as one 4-byte int written by DataOutputStream; a missing file means a
     * count of 0.
     */
    private File m_useStatusFile;
    /**
     * Present while some caller is inside a use-count operation.
     */
    private File m_useMutexFile;
    
    public FileAccess(String filepath) throws IOException {

        m_file = new File(filepath);
                    
        // A missing path or a directory is rejected, so markers are only derived for an existing
        // regular file.
        if (!m_file.exists() || !m_file.isFile()) {
            throw new IOException("File " + filepath + " does not exist or is not a file.");
        }            

        // For C:\LCC\bobo.txt the markers are C:\LCC\bobo_LCCEDT, C:\LCC\bobo_LCCUSE and
        // C:\LCC\bobo_LCCMUT.
        m_editStatusFile = new File(pathMinusExtension(filepath) + "_LCCEDT");
        m_useStatusFile = new File(pathMinusExtension(filepath) + "_LCCUSE");        
        m_useMutexFile = new File(pathMinusExtension(filepath) + "_LCCMUT");        
    }
    public boolean hasEditLock() {
        // Reports whether any caller, in this or another process, holds the lock, not whether this
        // instance took it.
        return m_editStatusFile.exists();
    }
    public boolean setEditLock() throws IOException {
        try {
            // createNewFile creates the file and returns true in one atomic step, or returns false
            // if it already exists, so of two concurrent callers only one gets true.
            if (m_editStatusFile.createNewFile()) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            // Any failure, including a missing directory or a SecurityException, becomes an
            // IOException naming the marker's path.
            throw new IOException("Problems creating edit lock file " + 
                                  m_editStatusFile.getAbsolutePath());
        }
    }
    public void releaseEditLock() throws IOException {
        if (m_editStatusFile.exists()) {
            // A failed delete is an error only if the file is still there; if it vanished
            // meanwhile, the lock counts as released.
            if (!m_editStatusFile.delete()) {
                if (m_editStatusFile.exists()) {
                    throw new IOException("Cannot remove the edit lock file " + 
                                          m_editStatusFile.getAbsolutePath());
                }
            }
        }
    }
    
    public int useCount() throws IOException {
                            // Note the _synchronized_ operation on the mutex

        acquireMutex();
        int usageCount = 0;
        // With no count file the count is 0; if the file disappears before it is opened, 0 is also
        // returned.
        if (m_useStatusFile.exists()) {
            FileInputStream fis = null;            
            try {
                fis = new FileInputStream(m_useStatusFile);
            }
            catch (FileNotFoundException fnfe) {
                releaseMutex();
                return usageCount;
            }

            DataInputStream dis = new DataInputStream(fis);                    
            try {
                // readInt needs all 4 bytes; a shorter file raises EOFException, which is reported
                // as a read problem.
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                releaseMutex();
                throw new IOException("Problems reading usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }       
        }
        
        releaseMutex();

        return usageCount;

    }
    public void addUse() throws IOException {
                            // Note the _synchronized_ operation on the mutex
                            
        acquireMutex();
                            
        int usageCount = 0;
        
        // createNewFile returning true means no count existed, so the new empty file gets a count
        // of 1. False means a count is present, so it is read and raised by one, for example 2
        // becomes 3.
        if (!m_useStatusFile.createNewFile()) {
            FileInputStream fis = null;            
            try {
                fis = new FileInputStream(m_useStatusFile);
            }
            catch (FileNotFoundException fnfe) {
                releaseMutex();
                throw new IOException("Problems reading usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }

            DataInputStream dis = new DataInputStream(fis);                    
            try {
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                releaseMutex();
                throw new IOException("Problems reading usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }       
            
            // OPEN CRITICAL SECTION

            try {
                writeUseFile(m_useStatusFile, usageCount + 1);
            }
            catch (IOException ioe) {
                releaseMutex();
                throw new IOException("Problems writing usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }

            // CLOSE CRITICAL SECTION
        }
        else {
            try {
                writeUseFile(m_useStatusFile, 1);
            }
            catch (IOException ioe) {
                releaseMutex();
                throw new IOException("Problems writing usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }
        }

        releaseMutex();

    }
    public void releaseUse() throws IOException {
                            // Note the _synchronized_ operation on the mutex

        acquireMutex();
        
        int usageCount = 0;
        // Releasing when there is no count file changes nothing.
        if (m_useStatusFile.exists()) {
            
            FileInputStream fis = null;            
            try {
                fis = new FileInputStream(m_useStatusFile);
            }
            catch (FileNotFoundException fnfe) {
                releaseMutex();
                throw new IOException("Problems reading usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }

            DataInputStream dis = new DataInputStream(fis);                    
            try {
                usageCount = dis.readInt();
                dis.close();
            }
            catch (IOException ioe) {
                releaseMutex();
                throw new IOException("Problems reading usage count file " + 
                                      m_useStatusFile.getAbsolutePath());
            }       


            // OPEN CRITICAL SECTION

            if (usageCount <= 1) {
                // At a count of 1 or less the file is deleted instead of rewritten, so the count
                // then reads as 0 and the next addUse starts again at 1.
                if (!m_useStatusFile.delete()) {
                    if (m_useStatusFile.exists()) {
                        releaseMutex();
                        throw new IOException("Cannot remove the usage count file " +
                                              m_useStatusFile.getAbsolutePath());
                    }
                }
            }
            else {
                try {
                    // For example, a count of 3 is written back as 2.
                    writeUseFile(m_useStatusFile, usageCount - 1);
                }
                catch (IOException ioe) {
                    releaseMutex();
                    throw new IOException("Problems writing usage count file " + 
                                          m_useStatusFile.getAbsolutePath());
                }    
            }
            
            // CLOSE CRITICAL SECTION
        }

        releaseMutex();
    
    }
    public void resetUse() throws IOException {
        
        // Sets the count to 0 by deleting its file; it does not take the mutex.
        if (m_useStatusFile.exists()) {
            if (!m_useStatusFile.delete()) {
                if (m_useStatusFile.exists()) {
                    throw new IOException("Cannot remove the usage count file " + 
                                          m_useStatusFile.getAbsolutePath());
                }
            }
        }
        
    }
    
    private void writeUseFile(File file ,int useCount) 
        throws FileNotFoundException, IOException {         
            
        // FileOutputStream truncates the file first, so after a successful write the file holds
        // only the new int.
        FileOutputStream fos = new FileOutputStream(file);          
        DataOutputStream dos = new DataOutputStream(fos);                    
        dos.writeInt(useCount);
        dos.close();
    }
    private String pathMinusExtension(String path) {

        // The last dot anywhere in the path is used; a path with no dot is returned unchanged.
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex >= 0) {
            return path.substring(0, dotIndex);
        }
        else {
            return path;
        }    
    }
    private void acquireMutex() throws IOException {

                            // Tries up to 25 times, 200 ms apart, to create the
                            // mutex file; carries on after the last attempt
        try {
           int i = 0;
           // createNewFile is tried before the counter is checked, so there are up to 26 attempts
           // with 25 waits of 200 ms, about 5 seconds. The method then returns whether or not it
           // got the file.
           while (!m_useMutexFile.createNewFile() && (i < 25)) {
                Thread.sleep(200);                       
                ++i;
           }
        }
        catch (Exception e) {
           // An interrupted sleep also lands here and is reported as a mutex creation problem.
           throw new IOException("Problems creating usage count MUTEX file " + 
                                 m_useMutexFile.getAbsolutePath());
        }

    }
    private void releaseMutex() throws IOException {

        // Deletes the mutex file whoever created it; a failed delete only matters if the file
        // still exists.
        if (m_useMutexFile.exists()) {
            if (!m_useMutexFile.delete()) {
                if (m_useMutexFile.exists()) {
                    throw new IOException("Cannot remove usage count MUTEX file " +
                                          m_useMutexFile.getAbsolutePath());
                }
            }
        }                
    }
    
    /**
     * Exercises the class against C:\LCC\bobo.txt; the C:\LCC directory must already exist, or
     * createNewFile throws.
     */
    public static void main(String[] args) {                

        try {

            File bobo = new File("C:\\LCC\\bobo.txt");
            bobo.createNewFile();

            FileAccess access1 = new FileAccess("C:\\LCC\\bobo.txt");
            System.out.println("Created access1");

            // A second instance on the same path uses the same marker files, so it sees the uses
            // added through access1.
            FileAccess access2 = new FileAccess("C:\\LCC\\bobo.txt");
            System.out.println("Created access2");
            
            access1.addUse();
            System.out.println("access1.addUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     
            
            access1.addUse();
            System.out.println("access1.addUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     
            
            access2.addUse();
            System.out.println("access2.addUse()");
            // Prints 3: two adds through access1 and one through access2.
            System.out.println("access2.useCount() = " + access2.useCount());                     
            
            System.out.println("access1.useCount() = " + access1.useCount());                     

            access1.releaseUse();
            System.out.println("access1.releaseUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     

            access1.releaseUse();
            System.out.println("access1.releaseUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     

            // After the two releases above leave 2 and then 1, this release at count 1 deletes the
            // file, and 0 is printed.
            access1.releaseUse();
            System.out.println("access1.releaseUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     


            System.out.println("access1.hasEditLock() = " + access1.hasEditLock());                     
            System.out.println("access1.setEditLock() = " + access1.setEditLock());                     
            // The second setEditLock prints false because the marker already exists.
            System.out.println("access1.setEditLock() = " + access1.setEditLock());                     
            System.out.println("access1.hasEditLock() = " + access1.hasEditLock());                     

            access1.releaseEditLock();            
            System.out.println("access1.releaseEditLock()");
            System.out.println("access1.hasEditLock() = " + access1.hasEditLock());                                 

            // Releasing an absent lock does nothing and raises no error.
            access1.releaseEditLock();            
            System.out.println("access1.releaseEditLock()");
            System.out.println("access1.hasEditLock() = " + access1.hasEditLock());                                 


            // With no count file, this release changes nothing and the count stays 0.
            access1.releaseUse();
            System.out.println("access1.releaseUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     
                        
            
            access1.resetUse();
            System.out.println("access1.resetUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     
            
            // After resetUse the count file is gone, so this add starts at 1.
            access1.addUse();
            System.out.println("access1.addUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     
           
            access1.resetUse();
            System.out.println("access1.resetUse()");
            System.out.println("access1.useCount() = " + access1.useCount());                     


        }                   
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
