package com.ti.nav.sdk.view;

import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.control.NavController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.beans.PropertyVetoException;

import javax.accessibility.AccessibleContext;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Interface that defines methods to be implemented by a client application frame. This allows
 * application frame to be embedded in a NavApp.
 *
 */
public interface NavAppFrame {
    /**
     * NavController used by this NavAppFrame
     *
     * @return controller
     */
    public NavController getNavController();

    /**
     * NavApp model used by this NavAppFrame
     *
     * @return model or null if not set or if this class does not keep references to NavApp
     */
    public NavApp getNavApp();

    /**
     * NavAppJFrame returns null here and ignores setAppId.
     */
    public String getAppId();

    public void setAppId(String appId);

    /**
     * Returns the underlying Frame associated with this NavAppFrame.
     */
    public Frame getFrame();

    /**
     * Many methods here match java.awt.Window, Frame or JFrame signatures, so a JFrame subclass
     * such as NavAppJFrame gets them by inheritance.
     */
    public void pack();

    public void invalidate();

    public void repaint();

    /**
     * True if the frame runs stand-alone
     */
    public boolean isStandAlone();

    public boolean isIconified();

    /**
     * Implementations may veto; NavAppJFrame never throws and only toggles the ICONIFIED bit of
     * its extended state.
     */
    public void setIconified(boolean iconified)
      throws PropertyVetoException;

    public boolean isIconifiable();

    public void setIconifiable(boolean iconifiable);

    public boolean isMaximum();

    /**
     * @param maximum<br>
     *   true to maximize, false to restore
     */
    public void setMaximum(boolean maximum)
      throws PropertyVetoException;

    public boolean isMaximizable();

    public void setMaximizable(boolean maximizable);

    public boolean isEnabled();

    public void setEnabled(boolean enabled);

    /**
     * Compose window title from doc name and application name. Format
     * will be<br>
     *   docName&nbsp;-&nbsp;appName
     */
    public String getTitle();

    public void setTitle(String title);

    public String getAppTitle();

    public void setAppTitle(String appTitle);

    public String getDocTitle();

    public void setDocTitle(String docTitle);

    public boolean isDirty();

    /** Display an asterisk in front of the window title */
    public void setDirty(boolean dirty);

    public JRootPane getRootPane();

    public void setDefaultCloseOperation(int operation);

    public int getDefaultCloseOperation();

    public void setJMenuBar(JMenuBar menuBar);

    public JMenuBar getJMenuBar();

    public Container getContentPane();

    public void setContentPane(Container contentPane);

    public JLayeredPane getLayeredPane();

    public void setLayeredPane(JLayeredPane layeredPane);

    public Component getGlassPane();

    public void setGlassPane(Component glassPane);

    public AccessibleContext getAccessibleContext();

    public Image getIconImage();

    public void setIconImage(Image iconImage);

    public Dimension getSize();

    /**
     * Without a modifier this is still public, as every interface method is.
     */
    void setSize(Dimension d);

    public boolean isResizable();

    public void setResizable(boolean resizable);

    public void setUndecorated(boolean undecorated);

    public boolean isUndecorated();

    public void setCursor(Cursor c);

    public Cursor getCursor();

    public boolean isVisible();

    public void setVisible(boolean visible);

    public void show();

    public void hide();

    public Rectangle getBounds();

    public Rectangle getBounds(Rectangle rv);

    public void setBounds(int x, int y, int width, int height);

    public Font getFont();

    public void setFont(Font f);

    public GraphicsConfiguration getGraphicsConfiguration();

    public void toFront();

    public void toBack();

    public void dispose();

    public Rectangle getMaximizedBounds();

    public Point getLocation();

    public void setLocation(Point p);

    public void addNavAppFrameListener(NavAppFrameListener l);

    /**
     * Pass the same instance given to addNavAppFrameListener, since NavAppJFrame looks up its
     * wrapper by that key.
     */
    public void removeNavAppFrameListener(NavAppFrameListener l);

    public void addContainerListener(ContainerListener l);

    public void removeContainerListener(ContainerListener l);

    public void addComponentListener(ComponentListener l);

    public void removeComponentListener(ComponentListener l);

    /**
     * NavAppJFrame also sets the text as the tooltip, so text wider than the label can still be
     * read.
     */
    public void setStatusBarText(String text);

    /**
     * In NavAppJFrame a negative value turns the bar off, 0 to 100 shows that percent, and
     * anything above 100 switches to indeterminate mode.
     */
    public void setProgress(int value);
}
