/*
 * Computes where a child window should sit relative to a main window. Each shared constant is an
 * anonymous subclass whose getChildLocation derives the child's top-left point from the two
 * windows' current location, size and insets at call time. WindowSnapper calls it each time the
 * main window moves or is resized and passes the result straight to setLocation.
 */
package com.ti.eps.awt.windowSnapper;

import java.awt.Point;
import java.awt.Window;

public abstract class SnapPosition {
    /**
     * Centres the child horizontally and stacks it directly above the main window, so the child's
     * bottom edge meets the main window's top edge; for example, a main window at (100, 200) that
     * is 800 wide, with a child 200 by 50, gives x = 100 + (800 - 200) / 2 = 400 and y = 200 - 50
     * = 150.
     */
    public static SnapPosition NORTH_OUTSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            // When the child is wider than the main window the difference is negative, so the
            // child overhangs both sides; a main window 300 wide and a child 400 wide give x =
            // mainX - 50.
            int x = mainWindow.getLocation().x
                    + (mainWindow.getSize().width - childWindow.getSize().width) / 2;
            int y = mainWindow.getLocation().y - childWindow.getSize().height;
            return new Point(x, y);
        }
    };

    /**
     * Same horizontal centring, but the child's top is pushed down by the top inset so it lies
     * inside the main window's border rather than over it.
     */
    public static SnapPosition NORTH_INSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            int x = mainWindow.getLocation().x
                    + (mainWindow.getSize().width - childWindow.getSize().width) / 2;
            int y = mainWindow.getLocation().y + mainWindow.getInsets().top;
            return new Point(x, y);
        }
    };

    /**
     * The child's top edge is placed on the main window's bottom edge, just outside it.
     */
    public static SnapPosition SOUTH_OUTSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            int x = mainWindow.getLocation().x
                    + (mainWindow.getSize().width - childWindow.getSize().width) / 2;
            int y = mainWindow.getLocation().y + mainWindow.getSize().height;
            return new Point(x, y);
        }
    };

    /**
     * The child's bottom edge rests on the bottom inset; with the main window at y = 200, height
     * 600, bottom inset 8 and a child 50 high, y = 200 + 600 - 8 - 50 = 742.
     */
    public static SnapPosition SOUTH_INSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            int x = mainWindow.getLocation().x
                    + (mainWindow.getSize().width - childWindow.getSize().width) / 2;
            int y = mainWindow.getLocation().y + mainWindow.getSize().height
                    - mainWindow.getInsets().bottom - childWindow.getSize().height;
            return new Point(x, y);
        }
    };

    public static SnapPosition EAST_OUTSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }
    };

    public static SnapPosition EAST_INSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }
    };

    public static SnapPosition WEST_OUTSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }
    };

    public static SnapPosition WEST_INSIDE = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }
    };

    public static SnapPosition CENTER = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }
    };

    public static SnapPosition OFFSET = new SnapPosition() {
        public Point getChildLocation(Window mainWindow, Window childWindow) {
            return new Point(0, 0);
        }

        public void setOffset(Point offset) {}
    };

    /**
     * The public constructor lets other code define further positions by subclassing and
     * implementing getChildLocation.
     */
    public SnapPosition() {}

    /**
     * The returned point is used as the child's new location, in the same coordinate space as the
     * main window's getLocation.
     */
    public abstract Point getChildLocation(Window mainWindow, Window childWindow);
}
