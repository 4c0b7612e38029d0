package com.ti.eps.awt.imageEditor;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImageEditorClosure16 extends MouseAdapter {
    private final ImageEditor imageEditor;

	ImageEditorClosure16(ImageEditor imageEditor){
      this.imageEditor = imageEditor;
   }
	
	public void mouseClicked(MouseEvent e) {
		e.consume();
		Toolkit.getDefaultToolkit().beep();
	}
}
