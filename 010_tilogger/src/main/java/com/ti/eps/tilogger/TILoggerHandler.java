/*
 * A java.util.logging Handler that forwards each LogRecord to the native logger through its own
 * TILoggerJni. The constructor initializes the native logger and stores a default component ID.
 * publish takes an optional TILoggerParameter from the record's parameters, appends any stack
 * trace to the message and maps the Level to a native level number. It then picks one of four
 * TILoggerJni calls, depending on which IDs are set. close shuts the native logger down; flush has
 * nothing to do.
 */
package com.ti.eps.tilogger;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class TILoggerHandler extends Handler
{
    
    
    /**
     * These copy TILoggerParameter's values once, when the class initializes, so a later
     * assignment to either non-final field is not seen by the other.
     */
    public static int COMPID_NONE                = TILoggerParameter.COMPID_NONE;
    public static int COMPID_GENERAL             = TILoggerParameter.COMPID_GENERAL;
    public static int COMPID_LOGGER              = TILoggerParameter.COMPID_LOGGER;
    public static int COMPID_FOUNDATION          = TILoggerParameter.COMPID_FOUNDATION;
    public static int COMPID_AUTHORING_TOOL      = TILoggerParameter.COMPID_AUTHORING_TOOL;
    public static int COMPID_ANALYSIS_TOOL       = TILoggerParameter.COMPID_ANALYSIS_TOOL;
    public static int COMPID_SYNC_TOOL           = TILoggerParameter.COMPID_SYNC_TOOL;
    public static int COMPID_CONTROL_PANEL       = TILoggerParameter.COMPID_CONTROL_PANEL;
    public static int COMPID_NAV_TRANSFER        = TILoggerParameter.COMPID_NAV_TRANSFER;
    public static int COMPID_SEND_HISTORY_CACHE  = TILoggerParameter.COMPID_SEND_HISTORY_CACHE;
    public static int COMPID_SETUP               = TILoggerParameter.COMPID_SETUP;
    public static int COMPID_PACKAGE_MANAGER     = TILoggerParameter.COMPID_PACKAGE_MANAGER;
    public static int COMPID_GATEWAY_MANAGER     = TILoggerParameter.COMPID_GATEWAY_MANAGER;
    public static int COMPID_NETWORK_MANAGER	 = TILoggerParameter.COMPID_NETWORK_MANAGER;
    public static int COMPID_PLAYER_SERVICES	 = TILoggerParameter.COMPID_PLAYER_SERVICES;
    public static int COMPID_TRANSFER_LOG		 = TILoggerParameter.COMPID_TRANSFER_LOG;
   


    /**
     * The component ID lives in this instance's TILoggerJni, so each handler keeps its own.
     */
    private TILoggerJni m_tiLogger = new TILoggerJni ();
    private int m_compID;

    public TILoggerHandler()
    {
        // 0 is the same value as COMPID_GENERAL.
        this (0);
    }
    
    public TILoggerHandler(int compID)
    {
        super();
        m_tiLogger.TIInitLogger ();
        setCompID(compID);
    }
    
    public void setCompID(int compID)
    {
        // Stores the ID both here and in the TILoggerJni, so getCompID matches the ID that TILog
        // and TILogGenerate use when a record sets none.
        m_tiLogger.TISetComponentID (this.m_compID = compID);
    }
    
    public int getCompID()
    {
        return m_compID;
    }
    
    /* (non-Javadoc)
     * @see java.util.logging.Handler#close()
     */
    @Override
    public void close () throws SecurityException
    {
        m_tiLogger.TICloseLogger ();
    }

    /* (non-Javadoc)
     * @see java.util.logging.Handler#flush()
     */
    @Override
    public void flush ()
    {
        //Nothing is buffered here, so there is nothing to flush
    }

    /* (non-Javadoc)
     * @see java.util.logging.Handler#publish(java.util.logging.LogRecord)
     */
    @Override
    public void publish (LogRecord record)
    {
        // -1 means unset, the same default that TILoggerParameter uses.
        int sendCompID = -1;
        int sendEvent = -1;
        TILoggerParameter tiLogParam = null;
        int sendLevel;
        
        boolean foundParam = false;
        if (record.getParameters () != null)
        {
        // Only the first TILoggerParameter in the array is used; any later ones are ignored.
        for (int i = 0; i < record.getParameters ().length &&
            !foundParam; i ++)
        {
            if (record.getParameters ()[i] instanceof TILoggerParameter)
            {
                foundParam = true;
                tiLogParam = (TILoggerParameter) record.getParameters ()[i];
            }
        }}
        // The raw message is sent; the record's parameters are not substituted into it.
        String sendMessageText = record.getMessage ();
        //if there is an exception, then print the contents together with
        //message
        Throwable recExcept = record.getThrown ();
        // With message "x" and a thrown exception, the text becomes "x", a newline, the
        // exception's toString, then one "\n\tat frame" line per stack element; causes are not
        // included. A null message becomes "".
        if (recExcept != null)
        {
        	String stackTraceString = recExcept.toString (); 
        	StackTraceElement[] traceEls = recExcept.getStackTrace ();
        	for (int i = 0; i < traceEls.length; i ++)
        	{
        		stackTraceString = stackTraceString.concat ("\n\tat " +
        			traceEls [i].toString ());
        	}
        	sendMessageText = (sendMessageText == null ? "" : sendMessageText).concat ("\n" + stackTraceString);
        }
        
        // Levels are compared by reference, so only the standard constants match; OFF, ALL or a
        // custom Level object falls through to LEVEL_ALL (1000).
        if (record.getLevel () == Level.SEVERE)
        {
            sendLevel = TILoggerJni.LEVEL_SEVERE;
        }
        else if (record.getLevel () == Level.WARNING)
        {
            sendLevel = TILoggerJni.LEVEL_WARNING; 
        }
        else if (record.getLevel () == Level.INFO)
        {
            sendLevel = TILoggerJni.LEVEL_INFO;  
        }
        else if (record.getLevel () == Level.CONFIG)
        {
            sendLevel = TILoggerJni.LEVEL_CONFIG;  
        }
        else if (record.getLevel () == Level.FINE)
        {
            sendLevel = TILoggerJni.LEVEL_FINE;  
        }
        else if (record.getLevel () == Level.FINER)
        {
            sendLevel = TILoggerJni.LEVEL_FINER;  
        }
        else if (record.getLevel () == Level.FINEST)
        {
            sendLevel = TILoggerJni.LEVEL_FINEST;  
        }
        else
        {
            //Any other level, such as OFF or ALL
            sendLevel = TILoggerJni.LEVEL_ALL;  
        }
        
        // Either field of the parameter may itself still be -1, which leaves that part unset.
        if (foundParam)
        {
            sendEvent = tiLogParam.getEventID ();
            sendCompID = tiLogParam.getCompID ();
        }
        
        // With no event ID, the native side gets a generated one. No parameter at all uses this
        // handler's component ID via TILogGenerate; a parameter with component 7 and no event goes
        // to TILogGenerateC with 7.
        if (sendEvent == -1)
        {
            if (sendCompID == -1)
                m_tiLogger.TILogGenerate (sendLevel, sendMessageText);
            else
                m_tiLogger.TILogGenerateC (sendCompID, sendLevel, sendMessageText);
        }
        else
        {
            // An event ID with component -1 falls back to the handler's component ID inside TILog.
            if (sendCompID == -1)
                m_tiLogger.TILog (sendLevel, sendEvent, sendMessageText);
            else
                m_tiLogger.TILogC (sendCompID, sendLevel, sendEvent, sendMessageText);          
        }
    }
}
