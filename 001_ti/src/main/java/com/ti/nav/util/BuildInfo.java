/*
 * Reads the build version and timestamp once from the "build-info" resource bundle, and falls back
 * to a fixed label for the version when the bundle or its tag gives nothing usable.
 */
package com.ti.nav.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BuildInfo
{
    private static ResourceBundle m_resourceBundle = null;
    /**
     * Runs once at class load. If the bundle is missing, the trace is printed and the bundle stays
     * null, so every getter takes its fallback path.
     */
    static
    {
        try
        {
            m_resourceBundle = ResourceBundle.getBundle("build-info");
        }
        catch (MissingResourceException mre)
        {
            mre.printStackTrace();
        }
    }
    private static String DEFAULT_VERSION = "Dev. Build";


    private BuildInfo()
    {
        // Default cstr.
    }


    public static String getBuildInfoString()
    {
        StringBuffer sbInfo = new StringBuffer();


        sbInfo.append(getVersion());
        sbInfo.append(" - " + getDateTime());

        return sbInfo.toString();
    }


    public static String getVersion()
    {
    	String versionStr = null;
        if(m_resourceBundle != null)
        {
        	versionStr = m_resourceBundle.getString("tag");
        }
        if(versionStr == null)
        {
        	return DEFAULT_VERSION;
        }
        
        //retrieve only the version, discard name:
        int length = versionStr.length(); 
        int index = versionStr.indexOf("Name:");
        if (index != -1) 
        {
        	// Keeps the text after "Name:" and drops the final character. For "$Name: R1_2 $" the
        	// index is 1, so substring(6, 12) yields " R1_2 " with its spaces kept.
        	versionStr  = versionStr.substring(index+5, length-1);
        }
        
        // A blank result, such as the single space left by "$Name: $", falls back to the default
        // label.
        if(versionStr.trim().length()==0)
        {
        	versionStr = DEFAULT_VERSION;
        }

        
        return versionStr;
    }


    public static String getDate()
    {
        String date = null;
        if(m_resourceBundle != null)
        {
            date = m_resourceBundle.getString("date");
        }
        return date;
    }


    public static String getDateTime()
    {
        String dateTime = null;
        if(m_resourceBundle != null)
        {
            dateTime = m_resourceBundle.getString("datetime");
        }
        return dateTime;
    }
}
