/*
 * Checked exception that carries a message for an undetected device.
 */
package com.ti.eps.playerservices;

public class TIDeviceNotDetectedException extends Exception{
	
	public TIDeviceNotDetectedException(String message)
	{
		super(message);
	}

}
