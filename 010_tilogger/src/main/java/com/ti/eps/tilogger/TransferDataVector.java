/*
 * A raw Vector of TransferLogData records, built either from separate fields or by splitting one
 * delimited string. Both parse methods use a StringTokenizer that returns delimiters, and
 * nextField, so that empty fields keep their position. Summary strings become TransferSummaryData.
 * All instances share the default delimiter "?".
 */
package com.ti.eps.tilogger;

import java.util.StringTokenizer;
import java.util.Vector;

public class TransferDataVector extends Vector
{
    /**
     * Static and non-final, so a change applies to every instance; each character of a token
     * string acts as a separate delimiter.
     */
    static String m_parseToken = "?"; 
    
    public TransferDataVector ()
    {
    }
    
    public void createLogData ()
    {
        add (new TransferLogData ());
    }

    public void createLogData (String action, String dateTime,
            String fileName, String studentID, String deviceType, String status
            )
    {
        add (new TransferLogData (action, dateTime, fileName, studentID, 
                deviceType, status));
    }
    
    public void createLogData (String fullDataString)
    {
        add (parseLogDataString (fullDataString, m_parseToken));
    }        
    
    public void createLogData (String fullDataString, String token)
    {
        add (parseLogDataString (fullDataString, token));
    }
    
    public TransferLogData parseLogDataString (String fullDataString, String token)
    {
        TransferLogData tlData = new TransferLogData ();
        // pass in full data as a single String and parse out the individual parts
        StringTokenizer strTok = new StringTokenizer (fullDataString, token, true);
        // Fields fill in this order and stop when the input runs out, so missing trailing fields
        // stay "" and extra fields are ignored. For "Send??a.txt" the action is "Send", the
        // date-time is "" and the file name is "a.txt".
        if (strTok.hasMoreTokens ())
            tlData.setAction (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tlData.setDateTime (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tlData.setFileName (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tlData.setStudentID (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tlData.setDeviceType (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tlData.setStatus (nextField (strTok, token));
        return tlData;
    }
    
    /**
     * Returns the next field and consumes the delimiter after it. If the next token is itself a
     * delimiter, the field is empty, and that delimiter serves as its terminator.
     */
    private static String nextField (StringTokenizer strTok, String token)
    {
        String part = strTok.nextToken ();
        if (token.indexOf (part) >= 0)
            return "";
        if (strTok.hasMoreTokens ())
            strTok.nextToken ();
        return part;
    }
    
    public void createLogSummary (String fullDataString)
    {
        add (parseLogSummaryString (fullDataString, m_parseToken));
    }        
    
    public void createLogSummary (String fullDataString, String token)
    {
        add (parseLogSummaryString (fullDataString, token));
    }
    
    public TransferLogData parseLogSummaryString (String fullDataString, String token)
    {
        TransferSummaryData tsData = new TransferSummaryData ();
        // pass in full data as a single String and parse out the individual parts
        StringTokenizer strTok = new StringTokenizer (fullDataString, token, true);
        // For "t?done" the date-time is "t" and the summary, stored as the status, is "done".
        if (strTok.hasMoreTokens ())
            tsData.setDateTime (nextField (strTok, token));
        if (strTok.hasMoreTokens ())
            tsData.setSummary (nextField (strTok, token));
        return tsData;
    }
    
    public TransferLogData getTransferLogData (int index)
    {
        // An out-of-range index throws, and so does any element added through plain Vector methods
        // that is not a TransferLogData.
        return (TransferLogData)get (index);
    }
    
    public String getParseToken ()
    {
        return m_parseToken;
    }
    
}
