package com.ti.eps.tilogger;

/*
 Can be attached to a LogRecord as a parameter to give the component ID and
 the event ID explicitly instead of having them generated. A value of -1
 means the value is not set.
*/

public class TILoggerParameter
{
    //Component IDs used by the native logger
    public static int COMPID_NONE              = -1;
    public static int COMPID_GENERAL           = 0;
    public static int COMPID_LOGGER            = 1;
    public static int COMPID_FOUNDATION        = 2;
    public static int COMPID_AUTHORING_TOOL    = 3;
    public static int COMPID_ANALYSIS_TOOL     = 4;
    public static int COMPID_SYNC_TOOL         = 5;
    public static int COMPID_CONTROL_PANEL     = 6;
    public static int COMPID_NAV_TRANSFER      = 7;
    public static int COMPID_SEND_HISTORY_CACHE= 8;
    public static int COMPID_SETUP             = 9;
    public static int COMPID_PACKAGE_MANAGER   = 10;
    public static int COMPID_GATEWAY_MANAGER   = 11;
    public static int COMPID_NETWORK_MANAGER   = 12;
    public static int COMPID_PLAYER_SERVICES   = 13;
    public static int COMPID_TRANSFER_LOG	   = 14;
    
    /**
     * The same -1 sentinel; publish then generates the event ID from the record's level.
     */
    public static int EVENTID_NONE             = -1;
    
    private int m_compID = -1;
    private int m_eventID = -1;
    
    public TILoggerParameter ()
    {}
    
    /**
     * Leaves the component ID at -1, so the handler's own component ID is used.
     */
    public TILoggerParameter (int eventID)
    {
        m_eventID = eventID;
    }

    public TILoggerParameter (int compID, int eventID)
    {
        m_compID = compID;
        m_eventID = eventID;
    }
    
    public int getEventID ()
    {
        return m_eventID;
    }

    public void setEventID (int eventID)
    {
        m_eventID = eventID;
    }

    public int getCompID ()
    {
        return m_compID;
    }

    public void setCompID (int compID)
    {
        m_compID = compID;
    }
    
    
}
