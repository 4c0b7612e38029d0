package com.ti.eps.playerservices;

/*
 * Thrown when a component cannot be created
 */
@SuppressWarnings("serial")
public class TIComponentCreationFailedException extends Exception {

	//  Creates a new exception 
	public TIComponentCreationFailedException(String message)
	{
		// Checked exception, so callers must catch or declare it.
		super(message);
	}
}
