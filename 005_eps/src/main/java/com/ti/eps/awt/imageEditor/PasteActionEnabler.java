/*
 * Checks whether the clipboard currently holds an image and sets the editor's paste action enabled
 * or disabled to match.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.transferable.ImageTransferable;

class PasteActionEnabler implements Runnable {

    private final PasteClipboardListener clipboardListener;

    PasteActionEnabler(PasteClipboardListener clipboardListener){
        this.clipboardListener = clipboardListener;
    }

    public void run(){
        boolean b = ImageTransferable.isImageOnClipboard();
        clipboardListener.pasteAction.imageEditor.m_pasteAction.setEnabled(b);
    }
}
