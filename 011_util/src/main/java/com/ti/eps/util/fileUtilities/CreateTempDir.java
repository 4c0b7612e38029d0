/*
 * Creates a new, uniquely named directory inside the system temp directory, named by the caller's
 * prefix plus a random number, and returns it.
 */
package com.ti.eps.util.fileUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class CreateTempDir {

	private CreateTempDir() {
		
	}
	
    // Locates the system temp directory through a throwaway temp file, then
    // tries up to 1000 random names to create a new directory there.
    public static File create(String prefix) throws IOException {    	
                      
        File tempFile  = null;           
        try {
            tempFile = File.createTempFile(prefix, "");
        } catch (IOException ioe) {
            // The cause of the failure is dropped; only this message reaches the caller.
            throw new IOException("Cannot generate temp directory");
        }
        File systemTempDir = new File(tempFile.getParent()); 
        // The probe file only serves to find the temp directory path, so it is removed at once.
        tempFile.delete();
        
        boolean done = false;
                
        File tempDir = null;
        int randomInt = 0;                            
        Random rand = new Random();        
         
        done = false;        
        for (int i = 0; i < 1000; i++) {
            if (done) {
                break;
            }
            // Suffixes range from 0 to 99999, so prefix "run" gives names such as run4217.
            randomInt = rand.nextInt(100000);            
            tempDir = new File(systemTempDir, prefix + randomInt);                                
            if (!tempDir.exists()) {                
               // mkdir returns false if the name was taken after the exists check, so the loop
               // just tries another number.
               if (tempDir.mkdir()) {  
                  done = true;
               }
            }
        }        
        if (!done) {
        	throw new IOException("Cannot generate unique temp directory");
        }               
        return tempDir;
   }
}
