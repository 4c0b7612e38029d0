package com.ti.eps.awt.imageEditor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Keeps keyboard input on the editor: any focus this listener sees is handed straight back.
 */
class RefocusEditorListener extends FocusAdapter {
   private final ImageEditor imageEditor;

	RefocusEditorListener(ImageEditor imageEditor){
      this.imageEditor = imageEditor;
   }
	
	public void focusGained(FocusEvent e) {
		//if an internal component gains focus, send focus back to this component.
		this.imageEditor.requestFocus();
	}
}
