package com.ti.eps.tilogger;

import java.util.logging.Logger;

public class TILoggerJni
{
	/**
	 * A load failure is only logged; the native methods then throw UnsatisfiedLinkError when
	 * called.
	 */
	static 
	{
		try
		{
			System.loadLibrary ("TILoggerJni");
		}
		catch (UnsatisfiedLinkError ule)
		{
			Logger.getLogger ("com.ti.eps.cat").severe ("Failure to Load TILoggerJni dll due to unstatisfied link error");
		}
		catch (SecurityException se)
		{
			Logger.getLogger ("com.ti.eps.cat").severe ("Failure to Load TILoggerJni dll due to security exception");
		}
	}
    
    //Logging level values passed to the native logger
    public static int LEVEL_SEVERE = 100;
    public static int LEVEL_WARNING = 200;
    public static int LEVEL_INFO = 300;
    public static int LEVEL_CONFIG = 400;
    public static int LEVEL_FINE = 500;
    public static int LEVEL_FINER = 600;
    public static int LEVEL_FINEST = 700;
    public static int LEVEL_ALL = 1000;
    
    //Event severity values placed in the top two bits of a generated event ID
    private static int EVENT_SEVERITY_SUCCESS =  0x0;
    private static int EVENT_SEVERITY_INFO    =  0x40000000;
    private static int EVENT_SEVERITY_WARNING =  0x80000000;
    private static int EVENT_SEVERITY_ERROR   =  0xC0000000;
    
    private int m_compID = 0;
	
	public native long TILogC (int compID, int logLevel, int eventID, String logMessage);
	public native long TIInitLogger ();
	public native long TICloseLogger ();
	public native TransferLogData TIGetTransferData ();
	public native TransferDataVector TIGetAllTransferData ();
    public native long TIClearLog ();
	
	/**
	 * Only stores the value on the Java side and always returns 1.
	 */
	public long TISetComponentID (int compID)
	{
	    m_compID = compID;
	    return 1;
	}
	
	public long TILog (int logLevel, int eventID, String logMessage)
    {
	    return TILogC (m_compID, logLevel, eventID, logMessage);
    }
	
    public long TILogGenerate (int logLevel, String logMessage)
    {
        return TILogGenerateC (m_compID, logLevel, logMessage);
    }
	
    /**
     * For example, compID 7 with LEVEL_WARNING gives 0x80000000 + 0x70000 + 700 + 2 = 0x800702BE.
     * compID must not be negative: -1 shifted sets the upper 16 bits and changes the severity
     * bits. LEVEL_ALL gets info severity and adds 10.
     */
    public long TILogGenerateC (int compID, int logLevel, String logMessage)
    {
        int sendEvent = 0;
        if (logLevel <= LEVEL_SEVERE)
        {
            sendEvent += EVENT_SEVERITY_ERROR;
        }
        else if (logLevel <= LEVEL_WARNING)
        {
            sendEvent += EVENT_SEVERITY_WARNING;
        }
        else
        {
            sendEvent += EVENT_SEVERITY_INFO;  
        }
        sendEvent += compID << 16;      //put the component ID above the low 16 bits
        sendEvent += compID * 100; //each component ID is associated with the same 
                                  //number of event IDs uniques for that component
        sendEvent += logLevel / 100; //sets the last two digits of the mesage 
                                     //to match the log values
        return TILogC (compID, logLevel, sendEvent, logMessage);
    }
}
