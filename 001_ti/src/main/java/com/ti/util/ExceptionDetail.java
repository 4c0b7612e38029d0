package com.ti.util;

import com.ti.nav.model.NavAppResources;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * What the user and the developer are told about an exception: a message,
 * an error code (the name of the exception at the root of the cause chain),
 * the location the exception was raised at, and the stack trace.
 */
public class ExceptionDetail
{
    private final Throwable exception;

    public ExceptionDetail(Throwable exception)
    {
        this.exception = exception;
    }

    /** The resource text for the error code, else the given message. */
    public String getMessage(NavAppResources resources, String defaultMsg)
    {
        return resources.getString(getCode(), defaultMsg);
    }

    public String getCode()
    {
        Throwable root = exception;
        while (root.getCause() != null)
            root = root.getCause();
        return root.getClass().getSimpleName();
    }

    public String getLocation()
    {
        StackTraceElement[] trace = exception.getStackTrace();
        return trace.length > 0 ? trace[0].toString() : "";
    }

    public String getStackTrace()
    {
        StringWriter out = new StringWriter();
        exception.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
