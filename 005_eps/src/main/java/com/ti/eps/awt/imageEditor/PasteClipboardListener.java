/*
 * Reacts to each clipboard change by queuing a PasteActionEnabler with SwingUtilities.invokeLater,
 * so the paste action's enabled state is updated on the Swing event thread.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;

import javax.swing.SwingUtilities;

class PasteClipboardListener implements ClipboardListener {
    final ImageEditor.PasteAction pasteAction;

    PasteClipboardListener(ImageEditor.PasteAction pasteAction){
    this.pasteAction = pasteAction;
   }

	public void clipboardModified(ClipboardEvent e) {
	    SwingUtilities.invokeLater(new PasteActionEnabler(this));
	}
}
