/*
 * Unchecked exception that carries a numeric return code, read back through getReturnCode.
 */
package com.ti.nav.aat;

public class PlayerServicesException extends RuntimeException
{
    private long    returnCode;

    public PlayerServicesException(long returnCode)
    {
        this.returnCode = returnCode;
    }

    public long getReturnCode()
    {
        return returnCode;
    }
}
