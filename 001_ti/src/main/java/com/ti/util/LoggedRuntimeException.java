package com.ti.util;

/**
 * A RuntimeException that logs itself (as an error of the given logger)
 * when it is made, and carries the details shown in the exception dialog.
 */
public class LoggedRuntimeException extends RuntimeException
{
    public LoggedRuntimeException(Logger log, String message)
    {
        this(log, message, null);
    }

    public LoggedRuntimeException(Logger log, String message, Throwable cause)
    {
        super(message, cause);
        log.error(message, cause);
    }

    public LoggedRuntimeException(Class c, String message, Throwable cause)
    {
        this(Logger.getInstance(c), message, cause);
    }

    public ExceptionDetail getExceptionDetail()
    {
        return new ExceptionDetail(this);
    }
}
