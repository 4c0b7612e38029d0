/*
 * Calls LinkModules on its own thread: run does CoInitialize there, then passes the app var path,
 * image file path and source title to AppVarToEmul. mLink and these fields must be set before the
 * thread starts.
 */
package com.ti.eps.playerservices;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runnable class for executing emulator
 */
class EmulRunnable implements Runnable {
    volatile boolean cont = true;
    public static final Logger mLogger = Logger.getLogger("Player Services");
    LinkModules mLink = null;
    String appvarpath;
    String imagefilePath;
    String sourceTitle;
    public void run()
    {
    	mLogger.log(Level.FINE, "Entering EmulRunnable Run");
    	mLink.CoInitialize();
    	mLink.AppVarToEmul(appvarpath, imagefilePath, sourceTitle);
    	mLogger.log(Level.FINE, "Exiting EmulRunnable Run");
    }
    
    
}
