package com.ti.eps.awt.imageEditor;

import java.util.EventListener;

/**
 * Listener notified when the active tool or the zoom factor of an ImageEditor changes.
 */
public interface ImageEditorChangeListener extends EventListener {
    void toolChanged(ImageEditorChangeEvent e);

    void zoomChanged(ImageEditorChangeEvent e);
}
