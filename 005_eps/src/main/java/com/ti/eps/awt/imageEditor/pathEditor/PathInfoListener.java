package com.ti.eps.awt.imageEditor.pathEditor;

import java.util.EventListener;

/**
 * Listener of the paths added, removed, selected or modified in a PathEditor.
 */
public interface PathInfoListener extends EventListener {
    void pathInfoChanged(PathInfoEvent e);
}
