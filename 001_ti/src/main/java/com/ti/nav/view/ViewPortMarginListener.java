package com.ti.nav.view;

/**
 * Listener for changes to the left/right margins of the ViewPort.
 */
public interface ViewPortMarginListener {
    /**
     * Called when the left or right margin of the ViewPort changes. The change arrives as a
     * ColumnResizeEvent.
     */
    public void marginChanged(ColumnResizeEvent e);

}
