/*
 * Consumes every key press and beeps through the default toolkit, so typing only makes a sound.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BeepOnKeyListener extends KeyAdapter {
    private final ImageEditor imageEditor;

	BeepOnKeyListener(ImageEditor imageEditor){
      this.imageEditor = imageEditor;
   }
	
	public void keyPressed(KeyEvent e) {
		e.consume();
		Toolkit.getDefaultToolkit().beep();
	}

}
