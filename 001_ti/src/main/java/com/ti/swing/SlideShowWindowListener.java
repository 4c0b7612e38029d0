package com.ti.swing;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This WindowAdapter handles the window events of SlideShowDialog. The events handled by this adapter class reference the parent dialog directly.
 * Besides closing the dialog, it revalidates and repaints the window when it gains the focus.
 */
class SlideShowWindowListener extends WindowAdapter {

    /**
     * SlideShowDialog - The parent dialog that has this window adapter to handle its window events.
     */
    private final SlideShowDialog dialog;

    /**
     * SlideShowWindowListener - Constructor.  Stores the parent dialog.
     * 
     * @param dialog SlideShowDialog
     */
    SlideShowWindowListener(SlideShowDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Window Closing event handler. Invokes the closeDialog method in SlideShowDialog.
     * 
     * @param evt WindowEvent
     */
    public void windowClosing(WindowEvent evt) {
        dialog.closeDialog(evt);
    }

    /**
     * This function handles the WINDOW_GAINED_FOCUS event to cause this window to validate and repaint itself.
     * 
     * @see WindowEvent#WINDOW_GAINED_FOCUS
     * @param evt WindowEvent
     */
    public void windowGainedFocus(WindowEvent evt) {
        // This fires only if the listener is also added with addWindowFocusListener;
        // addWindowListener alone delivers windowClosing but not focus events.
        Window src = evt.getWindow();
        src.validate();
        src.repaint();
    }
}
