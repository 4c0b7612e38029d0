package com.ti.eps.awt.screenUtilities;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Helpers for placing windows on the screen.
 */
public class ScreenUtilities
{
    //disable construction
    private ScreenUtilities() {}

    /**
     * Centers the window on the usable area of the screen (without taskbars
     * or menubars).
     *
     * @param w the window to move; size it (pack) first
     */
    public static void centerWindow(Window w)
    {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getMaximumWindowBounds();
        w.setLocation(screen.x + (screen.width - w.getWidth()) / 2,
                      screen.y + (screen.height - w.getHeight()) / 2);
    }
}
