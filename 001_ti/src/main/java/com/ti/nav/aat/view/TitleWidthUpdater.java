package com.ti.nav.aat.view;

import java.awt.Dimension;

// Updates the width of some specific GUI Components. 
// Should be invoked on the Event Dispatch Thread
class TitleWidthUpdater implements Runnable {

	private final int width;
	
	private final GetFromClassDialogSizeListener listener;

	TitleWidthUpdater(GetFromClassDialogSizeListener listener, int width) {
		this.listener = listener;
		this.width = width;
	}
	
	/**
	 * Sets both the maximum size and the current size, at a fixed height of 20. Touches Swing
	 * components, so it belongs on the Event Dispatch Thread.
	 */
	public void run() {
		listener.dialog.assessmentTitle.setMaximumSize(new Dimension(width, 20));
		listener.dialog.assessmentTitle.setSize(new Dimension(width, 20));
		listener.dialog.titleField.setMaximumSize(new Dimension(width, 20));
		listener.dialog.titleField.setSize(new Dimension(width, 20));
	}
}
