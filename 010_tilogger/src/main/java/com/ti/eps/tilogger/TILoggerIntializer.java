package com.ti.eps.tilogger;

import java.util.Enumeration;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class TILoggerIntializer
{

	/**
	 * Registers a TILoggerHandler for compID on the logger called name, keeping one per branch of
	 * the logger hierarchy. An ancestor's handler is shared through inheritance, and a
	 * descendant's matching handler is moved up. Any TILoggerHandler with another compID on the
	 * same branch throws InvalidLoggerConfigException.
	 */
	public static void addHandler (int compID, String name)
    {
		/*
		 * This implementation is not quite efficient.
		 * It first goes through to check if there is already a handler associated
		 * with the logger. If not, go through all the already registered loggers
		 * to check if there is any conflict of component ID and, based on that,
		 * decide whether a new handler has to be registered.
		 */ 
		LogManager logMan = LogManager.getLogManager ();
    	Enumeration logList= logMan.getLoggerNames ();
    	boolean foundInstance = false;

    	// A matching handler on the named logger itself means there is nothing to do.
    	Logger lg = logMan.getLogger (name);
    	if (lg != null)
    	{
    		Handler [] handlerList = lg.getHandlers ();
    		//the logger was already registered, check to see whether there is
    		//an instance of TILoggerHandler that has the compID
    		for (int i = 0; i < handlerList.length && !foundInstance; i ++)
    		{
    			Handler curHand = handlerList [i];
    			if (curHand instanceof TILoggerHandler)
    				foundInstance = ((TILoggerHandler) curHand).getCompID () == compID;
    		}
    		//if it already exist, no new handler needs to be registered
    		if (foundInstance)
    		{
    			return;
    		}
    	}
    	
    	boolean addNewLogger = true;
    	
    	//go through the names to check if there is already
    	//a parent or child of the loggerName registered already
    	while (logList.hasMoreElements () && !foundInstance)
    	{
    		String loggerName = (String) logList.nextElement ();
    		boolean newIsChild = false;
    		boolean newIsParent = false;
    		
    		// Any TILoggerHandler left on the named logger has a different compID, since a
    		// matching one returned above, so this case ends in the exception.
    		if (loggerName.equals (name))
    		{
    			newIsParent = true;
    		}
    		else if (loggerName.length () > name.length () + 1)
    		{
    			//check whether loggerName begins with name + "."
        		if (loggerName.substring (0, 
    				name.length () + 1).equals (
					name + "."))
    			newIsParent = true;
    		}
    		else if (name.length () > loggerName.length () + 1)
    		{
    			//check whether name begins with loggerName + "."
        		if (name.substring (0, loggerName.length () + 1).equals (
    				loggerName + "."))
    			newIsChild = true;
    		}
    		
    		if (newIsChild || newIsParent)
    		{
        	    //since this logger is either a child or parent
        		//find out the handlers associated with this to
        		//get their component IDs
    			Logger relLogger = logMan.getLogger (loggerName);
    			// LogManager.getLogger can return null for a listed name, so null is treated as
    			// having no handlers.
    			Handler [] handlerList = relLogger != null ? relLogger.getHandlers () : new Handler [0];
	    		for (int i = 0; i < handlerList.length; i ++)
	    		{
	    			Handler curHand = handlerList [i];
	    			if (curHand instanceof TILoggerHandler)
	    			{
	    				//According to our design, the newHandler should have the same compID with all
	    				//other handlers of TILoggerHandler,
	    				//if it is different, there is mistake in the 
	    				//hierarchy
	    				if (((TILoggerHandler) curHand).getCompID () != compID)
	    				{
	    					throw new InvalidLoggerConfigException (compID, name,
	    						((TILoggerHandler) curHand).getCompID (), loggerName);
	    				}
	    				else
	    				{
	    					//if the new logger is a parent of this one, the
	    					//handler is removed here so that only parents have 
	    					//the newHandler.  It will be inherited by all children
	    					//if the newLogger is the child, nothing needs to be 
	    					//done because it is the parent that has the
	    					//newHandler
	    					if (newIsParent)
	    					{
	    						logMan.getLogger (loggerName).removeHandler (curHand);
	    					}
	    					else
	    					{
	    						// An ancestor already holds a matching handler, and records from
	    						// this logger reach it.
	    						addNewLogger = false;
	    					}
	    				}
	    			}
	    		}
    		}
    	}
        
        if (addNewLogger)
        {
        	// Logger.getLogger creates the logger if it does not exist yet.
        	Logger.getLogger (name).addHandler ( new TILoggerHandler (compID));
        }
    }
}
