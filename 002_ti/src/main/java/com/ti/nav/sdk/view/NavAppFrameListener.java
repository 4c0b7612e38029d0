package com.ti.nav.sdk.view;

/**
 * Interface implemented by components that need notification of frame
 * events inside or of client applications.
 *
 */
public interface NavAppFrameListener {
    /**
     * One method per window callback; NavAppJFrame forwards each window event to the matching
     * method, wrapped in a NavAppFrameEvent.
     */
    public void frameOpened(NavAppFrameEvent e);

    public void frameClosing(NavAppFrameEvent e);

    public void frameClosed(NavAppFrameEvent e);

    public void frameIconified(NavAppFrameEvent e);

    public void frameDeiconified(NavAppFrameEvent e);

    public void frameActivated(NavAppFrameEvent e);

    public void frameDeactivated(NavAppFrameEvent e);

    public void frameStateChanged(NavAppFrameEvent e);

    public void frameGainedFocus(NavAppFrameEvent e);

    public void frameLostFocus(NavAppFrameEvent e);
}
