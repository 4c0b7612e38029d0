/*
 * A Swing main window that also acts as its own navigation controller, with a status bar and a
 * document-aware window title. The constructor puts a substitute panel in the center of the real
 * content pane and the status bar along its south edge, and getContentPane hands out that panel,
 * so client components sit above the status bar. appTitle, docTitle and dirtyFlag are shared state
 * from which the title setters and getTitle rebuild fullTitle. Frame listeners are wrapped in
 * NavWindowAdapter objects, which turn each AWT window event into a NavAppFrameEvent. The
 * StatusBar inner component shows text and a percentage or indeterminate progress bar.
 */
package com.ti.nav.sdk.view;

import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.control.NavController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Shell front end for an application frame.
 */
public class NavAppJFrame
  extends JFrame implements NavAppFrame, NavController {
    public NavAppJFrame() {
        setFocusable(false);
        substituteContentPane = new JPanel(new BorderLayout());
        // super.getContentPane() is called explicitly because the overridden getContentPane would
        // return the substitute panel once it is assigned; the statusBar field is already built
        // here because field initializers run before the constructor body.
        super.getContentPane().add(substituteContentPane, BorderLayout.CENTER);
        super.getContentPane().add(statusBar, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowDeactivated(WindowEvent e) {
                // Close any menus still open when the frame loses activation.
                hideAllMenuElements();
            }

            public void windowIconified(WindowEvent e) {
                // Close any menus still open when the frame is iconified.
                hideAllMenuElements();
            }

            // Disposes every showing window that hosts a component on the current menu selection
            // path and is named with the marker string, then clears the selection so no menu stays
            // selected.
            private void hideAllMenuElements() {
                MenuElement[] path =
                    MenuSelectionManager.defaultManager().getSelectedPath();
                for (int N = path.length, i = 0; i < N; i++) {
                    MenuElement me = path[i];
                    if (me instanceof Component) {
                        Component c = (Component)me;
                        Window win = SwingUtilities.windowForComponent(c);
                        if (win != null && win.isShowing()
                                && "###overrideRedirect###".equals(win.getName())) {
                            win.dispose();
                        }
                    }
                }
                MenuSelectionManager.defaultManager().clearSelectedPath();
            };
        });
    }

    @Override
    public Container getContentPane () {
        // While substituteContentPane is still null, such as before the constructor assigns it,
        // callers get the real content pane instead.
        if (substituteContentPane != null)
            return (substituteContentPane);
        else {
            return (super.getContentPane ());
        }
    }

    public Frame getFrame() {
        return JFrame.class.cast(this);
    }

    /**
     * The frame implements NavController itself, so it serves as its own controller.
     */
    public NavController getNavController() {
        return this;
    }

    /* Controller methods */
    public List getNavApps(String applicationId) {
        // A new empty list is returned on every call, whatever the applicationId.
        return new ArrayList();
    }

    /* API methods */
    public NavApp getNavApp() {
        return null;
    }

    /**
     * @param navApp NavApp
     * @see com.ti.nav.sdk.NavApp
     */
    public void setNavApp(NavApp navApp) {
    }

    public String getAppId() {
        return null;
    }

    public void setAppId(String appId) {
    }

    public boolean isStandAlone() {
        return isStandAlone;
    }

    /**
     * The body only stores the flag and never vetoes, even though PropertyVetoException is
     * declared.
     */
    public void setStandAlone(boolean standAlone)
      throws PropertyVetoException {
        isStandAlone = standAlone;
    }

    public boolean isIconified () {
        boolean isIcon = false;
        int extState = getExtendedState();
        // Tests the ICONIFIED bit inherited from Frame within the extended state, so an iconified
        // and maximized frame still reports true.
        if ((extState & NavAppJFrame.ICONIFIED) == ICONIFIED) {
            isIcon = true;
        }
        return (isIcon);
    }

    public void setIconified (boolean iconified) {
        int state = getExtendedState ();
        if (iconified) {
            state = state | NavAppJFrame.ICONIFIED;
        } else {
            // Clearing only the ICONIFIED bit keeps any maximized bits, so a frame restored from
            // the icon returns to its maximized state.
            state = state & ~(NavAppJFrame.ICONIFIED);
        }
        setExtendedState (state);
    }

    public boolean isIconifiable () {
        return (true);
    }

    public void setIconifiable (boolean iconifiable) {
    }

    public boolean isMaximum () {
        boolean isMax = false;
        int extState = getExtendedState();
        // Both MAXIMIZED_HORIZ and MAXIMIZED_VERT must be set; a frame maximized only horizontally
        // returns false.
        if ((extState & NavAppJFrame.MAXIMIZED_BOTH) == NavAppJFrame.MAXIMIZED_BOTH) {
            isMax = true;
        }
        return (isMax);
    }

    public void setMaximum (boolean maximum) {
        int state = getExtendedState ();
        if (maximum) {
            state = state | NavAppJFrame.MAXIMIZED_BOTH;
        } else {
            // Clears both maximize bits together while leaving the ICONIFIED bit untouched.
            state = state & ~(NavAppJFrame.MAXIMIZED_BOTH);
        }
        setExtendedState (state);
    }

    public boolean isMaximizable () {
        return (true);
    }

    public void setMaximizable (boolean maximizable) {
    }

    public void addNavAppFrameListener(NavAppFrameListener l) {
        // One adapter per listener is registered as window, focus and state listener, so all ten
        // callbacks reach it; the map keeps the adapter keyed by the listener so removal can find
        // the same instance.
        WindowAdapter windowListener = new NavWindowAdapter(this, this, l);
        navWindowListeners.put(l, windowListener);
        addWindowListener(windowListener);
        addWindowFocusListener(windowListener);
        addWindowStateListener(windowListener);
    }

    public void removeNavAppFrameListener(NavAppFrameListener l) {
        Object obj = navWindowListeners.get(l);
        // A listener that was never added has no map entry, so the call does nothing.
        if (obj != null && obj instanceof WindowAdapter) {
            WindowAdapter windowListener = (WindowAdapter)obj;
            removeWindowListener(windowListener);
            removeWindowFocusListener(windowListener);
            removeWindowStateListener(windowListener);
        }
    }

    @Override
    public void setAppTitle (String title) {
        if (title != null)
            appTitle = title;
        else
            appTitle = "";
        if (docTitle != null) {
            String dirty = "";
            if (dirtyFlag)
                dirty = "* ";
            // Example: docTitle "Report", dirtyFlag true and title "Nav" give the window title "*
            // Report - Nav".
            fullTitle = dirty + docTitle + " - " + appTitle;
        }
        else
            fullTitle = appTitle;
        super.setTitle (fullTitle);
    }

    @Override
    public void setDocTitle (String title) {
        if (title != null)
            docTitle = title;
        else
            docTitle = "";
        if (appTitle != null) {
            String dirty = "";
            // The "* " marker is added only for a non-empty document title; with an empty docTitle
            // and appTitle "Nav" the title becomes " - Nav".
            if (dirtyFlag && docTitle != null && ! "".equals (docTitle))
                dirty = "* ";
            fullTitle = dirty + docTitle + " - " + appTitle;
        }
        else {
            fullTitle = docTitle;
            if (dirtyFlag)
                fullTitle = "* " + fullTitle;

        }
        super.setTitle (fullTitle);
    }

    public String getDocTitle () {
        return (docTitle);
    }

    public String getAppTitle () {
        return (appTitle);
    }

    public boolean isDirty() {
        return dirtyFlag;
    }

    public void setDirty (boolean dirty) {
        dirtyFlag = dirty;
        // Passes the current docTitle back through setDocTitle so the window title is rebuilt with
        // or without the "* " marker.
        setDocTitle(getDocTitle());
    }

    public String getTitle() {
        // Rebuilds fullTitle from the stored parts rather than the last value given to setTitle,
        // and omits the dirty marker: doc "Report" and app "Nav" give "Report - Nav", doc empty
        // and app "Nav" give "Nav"; when both are empty the previous fullTitle is returned
        // unchanged.
        if (docTitle != null && ! "".equals (docTitle))
            fullTitle = docTitle + " - ";
        else if (appTitle != null && ! "".equals (appTitle))
            fullTitle = "";
        if (appTitle != null && ! "".equals (appTitle))
            fullTitle = fullTitle + appTitle;
        return (fullTitle);
    }

    @Override
    public void setTitle (String title) {
        // Overrides the composed title with the caller's text without changing appTitle, docTitle
        // or dirtyFlag.
        fullTitle = new String (title);
        super.setTitle(fullTitle);
    }

    public void setStatusBarText(String text) {
        statusBar.setText(text);
    }

    public void setProgress(int value) {
        statusBar.setProgress(value);
    }

    //
    // Inner classes
    //
    private static class NavWindowAdapter
      extends WindowAdapter {
        private NavAppFrame navFrame;
        private NavAppFrameListener navListener;
        private final NavAppJFrame owner;

        public NavWindowAdapter(NavAppJFrame owner, NavAppFrame navFrame,
                                NavAppFrameListener navListener) {
            this.owner = owner;
            this.navListener = navListener;
            this.navFrame = navFrame;
        }

        public void windowActivated(WindowEvent e) {
            navListener.frameActivated(new NavAppFrameEvent(navFrame, e));
        }

        public void windowClosed(WindowEvent e) {
            navListener.frameClosed(new NavAppFrameEvent(navFrame, e));
        }

        public void windowClosing(WindowEvent e) {
            navListener.frameClosing(new NavAppFrameEvent(navFrame, e));
        }

        public void windowDeactivated(WindowEvent e) {
            navListener.frameDeactivated(new NavAppFrameEvent(navFrame, e));
        }

        public void windowDeiconified(WindowEvent e) {
            navListener.frameDeiconified(new NavAppFrameEvent(navFrame, e));
        }

        public void windowGainedFocus(WindowEvent e) {
            navListener.frameGainedFocus(new NavAppFrameEvent(navFrame, e));
        }

        public void windowIconified(WindowEvent e) {
            navListener.frameIconified(new NavAppFrameEvent(navFrame, e));
        }

        public void windowLostFocus(WindowEvent e) {
            navListener.frameLostFocus(new NavAppFrameEvent(navFrame, e));
        }

        public void windowOpened(WindowEvent e) {
            navListener.frameOpened(new NavAppFrameEvent(navFrame, e));
        }

        public void windowStateChanged(WindowEvent e) {
            navListener.frameStateChanged(new NavAppFrameEvent(navFrame, e));
        }
    }

    private static class StatusBar
      extends JComponent {
        private JLabel textLabel;
        private JProgressBar progressBar;
        private final NavAppJFrame owner;

        private StatusBar(NavAppJFrame owner) {
            this.owner = owner;
            textLabel = new JLabel() {
                // Both children override revalidate with an empty body, so changing the text or
                // progress value repaints without triggering a layout pass.
                public void revalidate() {
                    /* Nothing to lay out */
                }
            };
            progressBar = new JProgressBar() {
                public void revalidate() {
                    /* Nothing to lay out */
                }

                protected boolean isPaintingOrigin() {
                    return true;
                }
            };
            progressBar.setStringPainted(true);

            // The new progress bar starts at 0, so -1 differs from it and takes the shut-off
            // branch, leaving an empty, determinate bar.
            setProgress(-1); // off

            Border border = BorderFactory.createLoweredBevelBorder();
            textLabel.setBorder(border);
            progressBar.setBorder(border);

            // Matching the label's background keeps the empty bar from standing out when progress
            // is off.
            progressBar.setBackground(textLabel.getBackground());

            // Constrain text label size to JProgressBar height, which is not known prior to laying
            // out the progressBar, which it needs to do to compute its own preferred size...
            int height = progressBar.getPreferredSize().height;
            // The width of 50 is only a preferred width; in the CENTER position the label still
            // stretches across the space left beside the progress bar.
            textLabel.setPreferredSize(new Dimension(50, height));

            // Layout the StatusBar
            setLayout(new BorderLayout());
            add(textLabel, BorderLayout.CENTER);
            add(progressBar, BorderLayout.EAST);
        }

        public synchronized void setText(String text) {
            textLabel.setText(text);
            // The same text goes into the tooltip so it can still be read when the label truncates
            // it.
            textLabel.setToolTipText(text);
        }

        public synchronized void setProgress(int value) {
            // An unchanged value returns early and leaves the displayed string and the
            // indeterminate mode as they are.
            if (value == progressBar.getValue()) {
                return; // no change
            }

            if (value < 0) {
                // Shut off
                progressBar.setValue(0);
                progressBar.setString("");
                if (progressBar.isIndeterminate()) {
                    progressBar.setIndeterminate(false);
                }
            } else if (value > 100) {
                progressBar.setValue(0);
                progressBar.setString(""); // cannot display a percent that is not 0 to 100
                if (! progressBar.isIndeterminate()) {
                    progressBar.setIndeterminate(true);
                }
            }
            else {
                // In range, for example setProgress(42) sets the value to 42, shows "42%" and
                // turns indeterminate mode off.
                progressBar.setValue(value);
                progressBar.setString(String.valueOf(value) + "%");
                if (progressBar.isIndeterminate()) {
                    progressBar.setIndeterminate(false);
                }
            }
        }

        public void updateUI() {
            super.updateUI();
            // After the status bar's look and feel is refreshed, the whole owner frame is walked
            // so every toolbar under it is refreshed too.
            owner.updateToolBar_java_bug_4893911(owner);
        }
    }


    //
    // Private fields
    //
    private boolean isStandAlone = true;
    private JFrame frame = null;
    /**
     * Maps each NavAppFrameListener to its NavWindowAdapter; Hashtable rejects null keys, so a
     * null listener cannot be stored.
     */
    private Map navWindowListeners = new Hashtable();
    private String appTitle = "";
    private String docTitle = "";
    private String fullTitle = "";
    private boolean dirtyFlag = false;
    /**
     * Declared after the other fields, but it is still built before the constructor body, which
     * adds it to the content pane.
     */
    private StatusBar statusBar = new StatusBar(this);
    private Container substituteContentPane;


    /**
     * Calls updateUI on every toolbar found under the given component.
     *
     * @param comp the component to search from
     *
     */
    private void updateToolBar_java_bug_4893911(Component comp) {
        // A toolbar is refreshed and its children are not searched, since updateUI on the toolbar
        // already covers them.
        if (comp instanceof JToolBar) {
            JToolBar toolBar = (JToolBar)comp;
            toolBar.updateUI();
            return;
        }
        if (comp instanceof Container) {
            Container cont = (Container)comp;
            // Any other container is searched depth-first through its children; plain components
            // that are neither end the recursion.
            for (int i = 0; i < cont.getComponentCount(); i++) {
                Component c = cont.getComponent(i);
                updateToolBar_java_bug_4893911(c);
            }
        }
    }
}
