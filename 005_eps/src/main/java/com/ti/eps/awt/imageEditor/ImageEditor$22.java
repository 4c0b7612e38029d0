package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.transferable.ImageTransferable;

class ImageEditor$22 implements Runnable {

    private final ImageEditorClosure21 clipboardListener;

    ImageEditor$22(ImageEditorClosure21 clipboardListener){
        this.clipboardListener = clipboardListener;
    }

    public void run(){
        boolean b = ImageTransferable.isImageOnClipboard();
        clipboardListener.pasteAction.imageEditor.m_pasteAction.setEnabled(b);
    }
}
