/*
 * Reads back and clears the records held by the native logger through its own TILoggerJni
 * instance. getAllRecords hands back the native result unchanged. The two test methods print a
 * record's action, or each record's date-time, before and after a native fetch. main only clears
 * the log.
 */
package com.ti.eps.tilogger;

public class TILogReader
{

    /**
     * Creating this loads TILoggerJni, whose static block tries to load the native library; if
     * that failed, each native call here throws UnsatisfiedLinkError.
     */
    private TILoggerJni     m_tiLogger = new TILoggerJni ();
    
    public void clearAllRecords ()
    {
        m_tiLogger.TIClearLog ();
    }

    public TransferDataVector getAllRecords ()
    {
        TransferDataVector tlData = null;
        // The native side may return null, so callers must check for it as testGetAll does before
        // calling size.
        tlData = m_tiLogger.TIGetAllTransferData ();
        return tlData;
    }
    
    public void testGetRecord ()
    {
        TransferLogData tlData = null;
        System.out.print ("Before the Action is:");
        if (tlData == null)
            System.out.println ("null");
        else
            System.out.println (tlData.getAction ());

        tlData = m_tiLogger.TIGetTransferData ();
        
        System.out.print ("After the Action is:");
        if (tlData == null)
            System.out.println ("null");
        else
            System.out.println (tlData.getAction ());
    }
    
    public void testGetAll ()
    {
        TransferDataVector tdVect = null;
        
        System.out.print ("Before the Action is:");
        if (tdVect == null)
            System.out.println ("null");
        else if (tdVect.size () == 0)
            System.out.println ("empty vector");
        else
            System.out.println (tdVect.getTransferLogData (0).getAction ());
        tdVect = m_tiLogger.TIGetAllTransferData (); 
        
        System.out.print ("After the Action is:");
        if (tdVect == null)
            System.out.println ("null");
        else if (tdVect.size () == 0)
            System.out.println ("empty vector");
        else
        {
            System.out.println (""); 
            // Prints the date-time of every record, from index 0 to size minus one.
            for (int i = 0; i < tdVect.size (); i++)
            {
                System.out.println ("   DateTime " + tdVect.getTransferLogData (i).getDateTime ());
            }
        }
    }

    public static void main (String[] args)
    {
        TILogReader lRead = new TILogReader ();

        lRead.clearAllRecords ();
    }

}
