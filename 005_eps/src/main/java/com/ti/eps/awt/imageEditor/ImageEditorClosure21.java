package com.ti.eps.awt.imageEditor;

import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;

import javax.swing.SwingUtilities;

class ImageEditorClosure21 implements ClipboardListener {
    final ImageEditor.PasteAction pasteAction;

    ImageEditorClosure21(ImageEditor.PasteAction pasteAction){
    this.pasteAction = pasteAction;
   }

	public void clipboardModified(ClipboardEvent e) {
	    SwingUtilities.invokeLater(new ImageEditor$22(this));
	}
}
