/*
 * Gives each NavAppFrameListener method an empty body, so a subclass overrides only the frame
 * events it needs. Being abstract, the class must be subclassed before it can be instantiated.
 */
package com.ti.nav.sdk.view;

public abstract class NavAppFrameAdapter
  implements NavAppFrameListener {
    public void frameOpened(NavAppFrameEvent e) {
    }

    public void frameClosing(NavAppFrameEvent e) {
    }

    public void frameClosed(NavAppFrameEvent e) {
    }

    public void frameIconified(NavAppFrameEvent e) {
    }

    public void frameDeiconified(NavAppFrameEvent e) {
    }

    public void frameActivated(NavAppFrameEvent e) {
    }

    public void frameDeactivated(NavAppFrameEvent e) {
    }

    public void frameStateChanged(NavAppFrameEvent e) {
    }

    public void frameGainedFocus(NavAppFrameEvent e) {
    }

    public void frameLostFocus(NavAppFrameEvent e) {
    }
}
