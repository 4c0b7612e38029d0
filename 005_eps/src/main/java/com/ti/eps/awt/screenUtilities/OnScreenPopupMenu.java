package com.ti.eps.awt.screenUtilities;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;

/**
 * JPopupMenu that takes screen dimensions into account before showing the menu.
 * This class is intended to be used as a drop-in replacement for the
 * traditional <code>JPopupMenu</code>.
 *
 * @see javax.swing.JPopupMenu
 *
 */
public class OnScreenPopupMenu extends JPopupMenu
{
    /**
     * Cached value of screen dimensions
     */
    static Rectangle s_screen = new Rectangle();

    static {
        // Filled once when the class loads so s_screen already holds a value before the first
        // show; show recomputes it anyway.
        calculateScreenSize();
    } // end static
    
    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    
    /**
     * Constructs a <code>OnScreenPopupMenu</code> without an "invoker".
     * Use <code>show(Component, int, int)</code> when using this
     * constructor.
     * @see #show(Component, int, int)
     */
    public OnScreenPopupMenu() {
        super() ;
    }

    /**
     * Constructs a <code>OnScreenPopupMenu</code> with
     * <code>text</code> as its title.
     *
     * @param text the text to display
     */
    public OnScreenPopupMenu(String text) {
        super( text ) ;
    }

    // -------------------------------------------------------
    // Convenience methods
    // -------------------------------------------------------
    
    /**
     * Queries the screen properties of all screen devices to compute
     * usable screen space.  The screen insets (such as taskbars or menubars)
     * are excluded from the usable area.
     *
     */
    static void calculateScreenSize() {
        {
            // Stays null until the first device is seen, so the first usable area seeds the union.
            // With no screen devices s_screen is set to null.
            Rectangle virtualBounds = null;
            GraphicsEnvironment ge 
                    = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gs = ge.getScreenDevices();
            for (GraphicsDevice gd : gs) {
                GraphicsConfiguration[] gc = gd.getConfigurations();
                // Only the first configuration of each device is used. Its bounds are in
                // virtual-desktop coordinates, so several monitors line up side by side.
                Rectangle r = gc[0].getBounds();
                
                Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc[0]);
                
                // Taskbars and menubars are cut away. Example: a 1920x1080 screen with a 40-pixel
                // bottom taskbar gives (0,0,1920,1040).
                Rectangle usable = new Rectangle(
                        r.x + i.left,
                        r.y + i.top,
                        r.width  - i.left - i.right,
                        r.height - i.top  - i.bottom
                );
                // The union is a bounding rectangle. Two such screens side by side give
                // (0,0,3840,1040), and any gap between monitors of different sizes counts as
                // usable.
                virtualBounds = (virtualBounds == null)
                        ? usable : virtualBounds.union(usable);
            }
            
            s_screen = virtualBounds;
        }
    }
    
    // -------------------------------------------------------------
    // public method overrides
    // -------------------------------------------------------------
    
    /**
     * Displays the popup menu at the position x,y in the coordinate
     * space of the component <code>invoker</code>.  Accounts for
     * physical screen dimensions, so that the pop-up will remain
     * completely on-screen.
     *
     * @param invoker  the component in whose space the popup menu is to
     *                 appear
     * @param x  the x coordinate in invoker's coordinate space at which
     *                 the popup menu is to be displayed
     * @param y  the y coordinate in invoker's coordinate space at which
     *                 the popup menu is to be displayed
     */
    public void show(Component invoker, int x, int y) {
        // x and y stay in invoker coordinates; each edge test adds the invoker's screen origin.
        // Example: invoker at 1800, x=50, popup 200 wide on a 1920-wide screen: 2050 > 1920, so x
        // becomes 1920-200-1800 = -80. The left test runs after the right one, so the left edge
        // wins for a popup wider than the screen.
        int onScreenX = x;
        // Past the bottom, the popup flips upward by its own height instead of being clamped. The
        // top test then clamps it to the screen top.
        int onScreenY = y;

        // Make sure the UI delegate is in place
        getUI();
        // Configure popup size
        pack();
        
        // Get the size of visible area of the menu in
        // the form of a Rectangle
        Rectangle b = new Rectangle(x, y,
                (int) getPreferredSize().getWidth(),
                (int) getPreferredSize().getHeight());
        
        // Determine the component's on-screen location
        Point invokerOrigin = invoker.getLocationOnScreen();

        // Recompute the physical screen size, to account for
        // screen changes.
        calculateScreenSize();
        
        // Now for adjusting the on-screen position
        // First check the x-coordinate
        // Off the right edge?
        if(onScreenX + b.getWidth() + invokerOrigin.getX() 
                > s_screen.x + s_screen.width) {
            // yes, then move the popup leftwards, so that
            // it is completely showing.
            onScreenX = (int)(s_screen.x + s_screen.width
                            - b.getWidth() - invokerOrigin.getX());
        } // end if
        
        // Off the left edge?
        onScreenX = (onScreenX + invokerOrigin.getX() < s_screen.x) 
                    ? (int)(s_screen.x - invokerOrigin.getX()) : onScreenX;
        // Now to the y-coordinate
        // Off the bottom edge?
        if(onScreenY + b.getHeight() + invokerOrigin.getY() 
                > s_screen.y + s_screen.height) {
            // yes, then move the popup upwards, so it is completely
            // visible
            onScreenY = (int)(onScreenY - b.getHeight());
        } // end if
        
        // Off the top edge?
        onScreenY = (onScreenY + invokerOrigin.getY() < s_screen.y) 
                ? (int)(s_screen.y - invokerOrigin.getY()) : onScreenY;
        
        // The adjusted offsets are still relative to the invoker, as super.show expects.
        super.show(invoker, onScreenX, onScreenY);
    } // end show
} // end OnScreenPopupMenu
