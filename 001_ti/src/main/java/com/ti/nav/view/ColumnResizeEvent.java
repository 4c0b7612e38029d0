package com.ti.nav.view;

import java.awt.Event;

/**
 * ColumnResizeEvent is an Event object which houses the source,
 * id and an Object with arguments.
 * 
 *
 */
public class ColumnResizeEvent extends Event {
    /**
     * arg0 becomes the AWT Event arg field that listeners read.
     */
    public ColumnResizeEvent(Object source, int id, Object arg0) {
        super(source, id, arg0);
    }
}
