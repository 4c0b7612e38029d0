package com.ti.eps.awt.imageEditor;

import java.util.EventListener;

/**
 * Listener notified of every change made to an ImageEditorDocument.
 */
public interface ImageEditorDocumentListener extends EventListener {
    void documentChanged(ImageEditorDocumentChangeEvent e);
}
