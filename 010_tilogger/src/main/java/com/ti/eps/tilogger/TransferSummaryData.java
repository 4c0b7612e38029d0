/*
 * A TransferLogData whose action is Action_Summary and whose summary text is kept in the status
 * field, so getSummary equals getStatus.
 */
package com.ti.eps.tilogger;

public class TransferSummaryData extends TransferLogData
{

    public TransferSummaryData ()
    {
        super (Action_Summary, "", "", "", "", "");
    }
    
    public TransferSummaryData (String dateTime, String summary)
    {
        super (Action_Summary, dateTime, "", "", "", summary);
    }

    public String getSummary ()
    {
        return getStatus ();
    }
    
    public void setSummary (String summary)
    {
        setStatus (summary);
    }
}
