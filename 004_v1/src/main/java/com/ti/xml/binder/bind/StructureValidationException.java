/*
 * Checked error that Validatable.validate throws; it carries only a message.
 */
package com.ti.xml.binder.bind;

public class StructureValidationException extends Exception
{
    public StructureValidationException(String message)
    {
        super(message);
    }
}
