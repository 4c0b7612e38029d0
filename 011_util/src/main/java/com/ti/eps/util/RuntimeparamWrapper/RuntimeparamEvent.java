package com.ti.eps.util.RuntimeparamWrapper;

import java.util.EventObject;

public class RuntimeparamEvent extends EventObject {
	
	/**
	 * instances of this class can only be in one of two states: OK, indicating
	 * successful completion of the requested action and error indicating
	 * otherwise.
	 */
	public static final int STATE_OK = 0;
	public static final int STATE_ERROR = 1;
	//~ Instance variables ////////////////////////////////////////////////////////////////////////
	
	private int state;

	public RuntimeparamEvent(Object source) {
		super(source);
	}

	/**
	 * Any int is stored unchecked; only STATE_OK and STATE_ERROR have a meaning. Left unset, the
	 * state is 0, which equals STATE_OK.
	 */
	public void setCompletionState(int state) {
		this.state = state;
	}

	public int getCompletionState() {
		return state;
	}
}
