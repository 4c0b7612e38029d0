package com.ti.eps.util.clipboard;

import java.util.EventObject;

/**
 * Event telling that the contents of a clipboard (the source) changed.
 */
public class ClipboardEvent extends EventObject {
    public ClipboardEvent(Object clipboard) {
        super(clipboard);
    }
}
