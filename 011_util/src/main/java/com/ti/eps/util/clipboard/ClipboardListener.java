package com.ti.eps.util.clipboard;

import java.util.EventListener;

/**
 * Listener notified when the contents of a clipboard change.
 */
public interface ClipboardListener extends EventListener {
    void clipboardModified(ClipboardEvent e);
}
