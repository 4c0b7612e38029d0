package com.ti.eps.util.RuntimeparamWrapper;

import java.util.EventListener;

/**
 * 
 * an event listener to be notified when a <code>RuntimeParam</code>
 * dialog has been closed.
 */
public interface RuntimeparamListener extends EventListener {
	
	/**
	 * called when the run-time parameters dialog of the <code>RuntimeParam</code>
	 * to which this object is registered as a listener has been closed.
	 */
	public void onCompletion(RuntimeparamEvent event);
}
