/*
 * Carries a frame notification whose source is a NavAppFrame. Its id is either given directly or
 * copied from a wrapped window, internal-frame or focus event. A wrapped event's paramString is
 * copied when the event is built. Events built from a bare id have none, so paramString() works
 * out a text from the id's range instead.
 */
package com.ti.nav.sdk.view;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.event.InternalFrameEvent;

public class NavAppFrameEvent
  extends AWTEvent {
    /**
     * Null for events built from a bare id, and set by every constructor that wraps another event.
     */
    protected String paramString;

    public NavAppFrameEvent(NavAppFrame source, int id) {
        super(source, id);
    }

    public NavAppFrameEvent(NavAppFrame source, WindowEvent e) {
        super(source, e.getID());
        paramString = e.paramString();
    }

    public NavAppFrameEvent(NavAppFrame source,
                            InternalFrameEvent e) {
        super(source, e.getID());
        paramString = e.paramString();
    }

    public NavAppFrameEvent(NavAppFrame source, FocusEvent e) {
        super(source, e.getID());
        paramString = e.paramString();
    }

    /**
     * Returns null when the source is not a NavAppFrame.
     */
    public com.ti.nav.sdk.view.NavAppFrame getNavAppFrame() {
        return source instanceof NavAppFrame ?
          (NavAppFrame)source : null;
    }

    public String paramString() {
        String paramString = null;
        // A copied paramString takes precedence. Otherwise the id is checked against the window,
        // internal-frame and focus id ranges, in that order.
        if (this.paramString != null) {
            paramString = this.paramString;
        } else if (id >= WindowEvent.WINDOW_FIRST &&
          id <= WindowEvent.WINDOW_LAST) {
            // A text is built only when the source is a NavAppFrame; otherwise the method returns
            // null for an id in this range.
            NavAppFrame appFrame = getNavAppFrame();
            if (appFrame != null) {
                paramString =
                  new WindowEvent(null, id).paramString();
            }
        } else if (id >= InternalFrameEvent.INTERNAL_FRAME_FIRST &&
          id <= InternalFrameEvent.INTERNAL_FRAME_LAST) {
            NavAppFrame appFrame = getNavAppFrame();
            if (appFrame != null) {
                paramString =
                  new InternalFrameEvent(null, id).
                  paramString();
            }
        } else if (id >= FocusEvent.FOCUS_FIRST &&
          id <= FocusEvent.FOCUS_LAST) {
            NavAppFrame appFrame = getNavAppFrame();
            if (appFrame != null) {
                paramString =
                  new FocusEvent(null, id).paramString();
            }
        } else {
            // Ids outside all three ranges yield "unknown type".
            paramString = "unknown type";
        }

        return paramString;
    }
}
