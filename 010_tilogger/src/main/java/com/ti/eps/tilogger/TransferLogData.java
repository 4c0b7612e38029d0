/*
 * Holds the six string fields of one transfer log record: action, date-time, file name, student
 * ID, device type and status. The no-arg constructor sets every field to "", so parsers that stop
 * early leave empty strings rather than nulls. Setters store whatever they are given, including
 * null. Action_Summary is the action that TransferSummaryData records carry.
 */
package com.ti.eps.tilogger;

public class TransferLogData
{
    /**
     * Public and non-final; TransferSummaryData reads it each time it is constructed.
     */
    public static String Action_Summary = "Summary";
    
    private String m_action;
    private String m_dateTime;
    private String m_fileName;
    private String m_studentID;
    private String m_deviceType;
    private String m_status;
    
    public TransferLogData ()
    {
        this ("", "", "", "", "", "");
    }
    
    public TransferLogData (String action, String dateTime,
            String fileName, String studentID, String deviceType, String status
            )
    {
        m_action = action;
        m_dateTime = dateTime;
        m_fileName = fileName;
        m_studentID = studentID;
        m_deviceType = deviceType;
        m_status = status;
    }

    public String getAction ()
    {
        return m_action;
    }
    
    public void setAction (String action)
    {
        m_action = action;
    }
    
    public String getDateTime ()
    {
        return m_dateTime;
    }
    
    public void setDateTime (String dateTime)
    {
        m_dateTime = dateTime;
    }
    
    public String getFileName ()
    {
        return m_fileName;
    }
    
    public void setFileName (String fileName)
    {
        m_fileName = fileName;
    }
    
    public String getStudentID ()
    {
        return m_studentID;
    }
    
    public void setStudentID (String studentID)
    {
        m_studentID = studentID;
    }
    
    public String getDeviceType ()
    {
        return m_deviceType;
    }
    
    public void setDeviceType (String deviceType)
    {
        m_deviceType = deviceType;
    }
    
    public String getStatus ()
    {
        return m_status;
    }
    
    public void setStatus (String status)
    {
        m_status = status;
    }
    
    
}
