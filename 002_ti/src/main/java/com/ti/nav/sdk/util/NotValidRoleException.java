/*
 * Checked exception whose toString returns the message alone.
 */
package com.ti.nav.sdk.util;

public class NotValidRoleException extends Exception {

	String m_message;

	/**
	 * Leaves m_message null, so toString then returns null.
	 */
	public NotValidRoleException() {	}

	public NotValidRoleException(String message) {
		super(message);
		m_message = message;
	}

	public String toString() {
		return m_message;
	}
}
