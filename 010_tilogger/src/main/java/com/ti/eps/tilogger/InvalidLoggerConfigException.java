package com.ti.eps.tilogger;

import java.text.MessageFormat;

// Thrown if the Java loggers are set up so that a logger and one of its
// ancestors or descendants are registered with TILoggerHandlers that have
// different component IDs.
public class InvalidLoggerConfigException extends RuntimeException
{
	public InvalidLoggerConfigException (String message)
	{
		super (message);
	} 
	public InvalidLoggerConfigException (int newCompID, String newName, 
										 int probID, String probIDName)
	{
		super(formatMessage (newCompID, newName, probID, probIDName));
	}
	
	/**
	 * Fills {0} and {2} with the two component IDs, {1} with the logger being configured and {3}
	 * with the conflicting logger. The number format uses locale grouping, so 1000 prints as
	 * "1,000".
	 */
	private static String formatMessage (int newCompID, String newName, 
										 int probID, String probIDName)
	{
		String formatString = new String ("Can not register TILoggerHandler " +
		"with component ID {0,number} at level {1}.  There is already a " +
		"TILoggerHandler with component ID {2,number} registered with the " +
		"logger {3}");
        Object[] arguments = {new Integer (newCompID), newName, new Integer (probID), probIDName};
        String strVal =  MessageFormat.format (formatString, arguments); 
        return strVal;
	}
}
