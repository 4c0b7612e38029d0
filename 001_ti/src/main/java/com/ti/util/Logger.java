package com.ti.util;

import com.ti.eps.tilogger.TILoggerIntializer;

import java.util.logging.Level;

/**
 * Logger of the TI code, on java.util.logging. Every logger lives under the
 * "com.ti" logger (or is named after its class); setComponentID registers the
 * TI logger handler with the component id of the running tool on "com.ti".
 * Levels: error = SEVERE, warning = WARNING, info = INFO, debug = FINE,
 * trace = FINEST.
 */
public class Logger
{
    private static final String ROOT = "com.ti";

    private final java.util.logging.Logger log;

    private Logger(String name)
    {
        log = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getInstance(Class c)
    {
        return new Logger(c.getName());
    }

    public static Logger getInstance(Object o)
    {
        return getInstance(o.getClass());
    }

    /**
     * Sends the records of all TI loggers to the TI logger under the given
     * component id (one of the TILoggerHandler.COMPID_* values).
     */
    public static void setComponentID(int compID)
    {
        try
        {
            TILoggerIntializer.addHandler(compID, ROOT);
        }
        catch (LinkageError e)
        {
            // the native TI logger is not installed: log through java.util.logging only
            getInstance(Logger.class).warning("TI logger not available: " + e);
        }
    }

    /** The level the TI loggers log at unless configured otherwise. */
    public static Object getDefaultPriority()
    {
        java.util.logging.Logger l = java.util.logging.Logger.getLogger(ROOT);
        while (l.getLevel() == null && l.getParent() != null)
            l = l.getParent();
        return l.getLevel();
    }

    public boolean isDebugEnabled() { return log.isLoggable(Level.FINE); }
    public boolean isTraceEnabled() { return log.isLoggable(Level.FINEST); }

    public void trace(String msg) { log(Level.FINEST, msg, null); }
    public void debug(String msg) { log(Level.FINE, msg, null); }
    public void debug(String msg, Throwable t) { log(Level.FINE, msg, t); }
    public void info(String msg) { log(Level.INFO, msg, null); }
    public void info(String msg, Throwable t) { log(Level.INFO, msg, t); }
    public void warning(String msg) { log(Level.WARNING, msg, null); }
    public void warning(String msg, Throwable t) { log(Level.WARNING, msg, t); }
    public void error(String msg) { log(Level.SEVERE, msg, null); }
    public void error(String msg, Throwable t) { log(Level.SEVERE, msg, t); }

    private void log(Level level, String msg, Throwable t)
    {
        log.logp(level, log.getName(), null, msg, t);
    }
}
