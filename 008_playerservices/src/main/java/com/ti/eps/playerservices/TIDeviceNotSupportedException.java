/*
 * Checked exception that carries a message for an unsupported device.
 */
package com.ti.eps.playerservices;

public class TIDeviceNotSupportedException extends Exception{
	
	public TIDeviceNotSupportedException(String message)
	{
		super(message);
	}

}
