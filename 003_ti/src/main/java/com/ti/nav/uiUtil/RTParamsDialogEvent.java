/*
 * Carries the outcome of closing a runtime-parameters dialog to its listeners: an action code from
 * the CLOSE_ constants, an error flag and error text.
 */
package com.ti.nav.uiUtil;

import java.util.EventObject;

public class RTParamsDialogEvent extends EventObject {
	public static final int CLOSE_OK        = 0;
	public static final int CLOSE_SKIP_FILE = 1;
	public static final int CLOSE_CANCEL    = 2;
	public static final int CLOSE_X			= 3 ;
	
		
	/**
	 * Defaults to 0, the same as CLOSE_OK, until setAction is called.
	 */
	private int action;
	private boolean errors = false;
	private String m_errorText = "";

	/**
	 * Constructs an RTParamsDialogEvent.
	 * @param source The object on which the Event initially occurred.
	 */

	public RTParamsDialogEvent(Object source) {
		super(source);
	}

	public void setText(String text) {
		m_errorText = text;
	}

	public String getText() {
		return m_errorText;
	}

	public void setErrors(boolean er) {
		errors = er;
	}

	public boolean getErrors() {
		return errors;
	}

	public void setAction(int act) {
		action = act;
	}

	public int getAction() {
		return action;
	}
}
