package com.ti.eps.awt.imageEditor;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ImageEditorClosure17 extends KeyAdapter {
    private final ImageEditor imageEditor;

	ImageEditorClosure17(ImageEditor imageEditor){
      this.imageEditor = imageEditor;
   }
	
	public void keyPressed(KeyEvent e) {
		e.consume();
		Toolkit.getDefaultToolkit().beep();
	}

}
