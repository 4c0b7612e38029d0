/*
 * Swallows each mouse click and sounds the default toolkit beep instead, so clicks give only
 * audible feedback.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BeepOnClickListener extends MouseAdapter {
    private final ImageEditor imageEditor;

	BeepOnClickListener(ImageEditor imageEditor){
      this.imageEditor = imageEditor;
   }
	
	public void mouseClicked(MouseEvent e) {
		e.consume();
		Toolkit.getDefaultToolkit().beep();
	}
}
