/*
 * Checked error thrown by unmarshal and newChild; it carries only a message.
 */
package com.ti.xml.binder.bind;

public class UnmarshalException extends Exception
{
    public UnmarshalException(String message)
    {
        super(message);
    }
}
