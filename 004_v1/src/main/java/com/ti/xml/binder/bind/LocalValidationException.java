/*
 * Signals that a single element failed its own check; the root rethrows it as a structure error.
 */
package com.ti.xml.binder.bind;

public class LocalValidationException extends Exception
{
    public LocalValidationException(String message)
    {
        super(message);
    }
}
