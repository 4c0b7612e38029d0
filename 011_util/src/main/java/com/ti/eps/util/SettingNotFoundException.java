package com.ti.eps.util;

/**
 * Thrown by Settings.readString when the setting does not exist.
 */
public class SettingNotFoundException extends Exception
{
    public SettingNotFoundException(String message)
    {
        super(message);
    }
}
