/*
 * Keeps child windows docked to a main window. The constructor attaches listeners to the main
 * window, and when that window moves or is resized, moveChildFrames repositions each registered
 * child using the SnapPosition stored for it. The frames list keeps registration order and
 * m_snapPositions maps each child to its position, and add and remove update both together.
 */
package com.ti.eps.awt.windowSnapper;

import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class WindowSnapper {
    protected ComponentListener m_childWindowComponentListener;

    protected WindowListener m_childWindowWindowListener;

    /**
     * Every window in this list needs a matching entry in m_snapPositions, because moveChildFrames
     * looks the position up and calls it without a null check.
     */
    protected Vector frames;

    protected Window m_mainWindow = null;

    protected ComponentListener m_mainWindowComponentListener;

    protected WindowListener m_mainWindowWindowListener;

    protected Map m_snapPositions;

    /**
     * The window must be non-null since listeners are added to it at once; each listener holds
     * this snapper so its callbacks can reach moveChildFrames.
     */
    public WindowSnapper(Window window) {
        this.frames = new Vector<Window>();
        this.m_snapPositions = new HashMap();
        this.m_mainWindowComponentListener = new MainWindowComponentListener(this);

        this.m_mainWindowWindowListener = new MainWindowWindowListener(this);

        this.m_childWindowComponentListener = new ChildWindowComponentListener(this);

        this.m_childWindowWindowListener = new ChildWindowWindowListener(this);

        this.m_mainWindow = window;
        this.m_mainWindow.addComponentListener(this.m_mainWindowComponentListener);

        this.m_mainWindow.addWindowListener(this.m_mainWindowWindowListener);
    }

    /**
     * The child is not moved here; it first snaps into place on the next move or resize event from
     * the main window.
     */
    public void add(Window frame, SnapPosition snapPosition) {
        this.frames.add(frame);
        this.m_snapPositions.put(frame, snapPosition);
    }

    /**
     * Each child's location is recomputed from the main window's current geometry, so a resize
     * re-centres children even if the main window did not move.
     */
    protected void moveChildFrames() {
        for (int i = 0; i < this.frames.size(); ++i) {
            Window childWindow = (Window) this.frames.get(i);
            SnapPosition sp = (SnapPosition) this.m_snapPositions.get(childWindow);
            childWindow.setLocation(sp.getChildLocation(this.m_mainWindow, childWindow));
        }
    }

    /**
     * The child keeps its current location and simply stops following the main window.
     */
    public void remove(Window frame) {
        this.frames.remove(frame);
        this.m_snapPositions.remove(frame);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    protected static class ChildWindowComponentListener extends ComponentAdapter {
        private final WindowSnapper windowSnapper;

        protected ChildWindowComponentListener(WindowSnapper windowSnapper) {
            this.windowSnapper = windowSnapper;
        }
    }

    protected static class ChildWindowWindowListener extends WindowAdapter {
        private final WindowSnapper windowSnapper;

        protected ChildWindowWindowListener(WindowSnapper windowSnapper) {
            this.windowSnapper = windowSnapper;
        }
    }

    /**
     * Both moves and resizes trigger repositioning, because the snap positions depend on the main
     * window's location as well as its size.
     */
    protected static class MainWindowComponentListener extends ComponentAdapter {
        private final WindowSnapper windowSnapper;

        protected MainWindowComponentListener(WindowSnapper windowSnapper) {
            this.windowSnapper = windowSnapper;
        }

        @Override
        public void componentMoved(ComponentEvent evt) {
            this.windowSnapper.moveChildFrames();
        }

        @Override
        public void componentResized(ComponentEvent evt) {
            this.windowSnapper.moveChildFrames();
        }
    }

    protected static class MainWindowWindowListener extends WindowAdapter {
        private final WindowSnapper windowSnapper;

        protected MainWindowWindowListener(WindowSnapper windowSnapper) {
            this.windowSnapper = windowSnapper;
        }
    }
}
