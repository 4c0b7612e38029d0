/*
 * Lets a hosted NavApp treat an internal frame like a top-level window through the NavAppFrame
 * interface. Calls that only make sense on a real window are redirected: the menu bar and the
 * title go to the outer JFrame given to the constructor, maximized bounds come from the parent
 * container, and the icon image becomes an ImageIcon frame icon. Each NavAppFrameListener is
 * wrapped in an adapter kept in a map keyed by that listener, so removal can detach the same
 * adapter from both internal-frame and focus events. App title, document title and the dirty flag
 * are plain fields read back by getters.
 */
package com.ti.nav.sdk.view;

import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.control.NavController;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * An internal frame which can host a NavApp.  Used for non stand alone
 * NavApps.  This class hides the differences between a JInternalFrame
 * and a JFrame to the NavApp class.
 *
 */
public class NavAppJInternalFrame extends JInternalFrame implements NavAppFrame {
  // save the jframe ref so we can set the menubar
  private JFrame frame = null;

  private NavController navController = null;
  // the id of the app
  private String appId = null;

  private NavApp navApp = null;

  // needed to determine if the app is stand alone or not
  private boolean isStandAlone = false;

  /**
   * Maps each registered NavAppFrameListener to its adapter; Hashtable rejects null keys, so
   * adding a null listener throws NullPointerException, and adding the same listener twice
   * replaces the mapped adapter, so only the later adapter is detached on removal.
   */
  private Map navWindowListeners = new Hashtable();

  private String appTitle = "";
  private String docTitle = "";
  /**
   * Holds whichever came last: the title passed to setTitle or the one getTitle composed.
   */
  private String fullTitle = "";

  // the dirty flag
  private boolean dirtyFlag = false;

  /** Forwards internal frame and focus events to a NavAppFrameListener.
   *
   */
  private static class NavWindowAdapter extends InternalFrameAdapter implements FocusListener {
    private final NavAppJInternalFrame owner;
    /**
     * Used as the source of every NavAppFrameEvent this adapter builds.
     */
    private NavAppFrame navFrame;
    private NavAppFrameListener navListener;

    public NavWindowAdapter(NavAppJInternalFrame owner, NavAppFrame navFrame, NavAppFrameListener navListener) {
      this.owner = owner;
      this.navListener = navListener;
      this.navFrame = navFrame;
    }

    /**
     * Each callback wraps the Swing event with navFrame as source and forwards it to the matching
     * listener method.
     */
    public void internalFrameActivated(InternalFrameEvent e) {
      navListener.frameActivated(new NavAppFrameEvent(navFrame, e));
    }

    public void internalFrameClosed(InternalFrameEvent e) {
      navListener.frameClosed(new NavAppFrameEvent(navFrame, e));
    }

    public void internalFrameClosing(InternalFrameEvent e) {
      navListener.frameClosing(new NavAppFrameEvent(navFrame, e));
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
      navListener.frameDeactivated(new NavAppFrameEvent(navFrame, e));
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
      navListener.frameDeiconified(new NavAppFrameEvent(navFrame, e));
    }

    public void internalFrameIconified(InternalFrameEvent e) {
      navListener.frameIconified(new NavAppFrameEvent(navFrame, e));
    }
    public void internalFrameOpened(InternalFrameEvent e) {
      navListener.frameOpened(new NavAppFrameEvent(navFrame, e));
    }
    public void focusGained(FocusEvent e) {
      navListener.frameGainedFocus(new NavAppFrameEvent(navFrame, e));
    }
    public void focusLost(FocusEvent e) {
      navListener.frameLostFocus(new NavAppFrameEvent(navFrame, e));
    }
  }

  public NavAppJInternalFrame(JFrame frame, NavController navController) {
    this.frame = frame;
    this.navController = navController;
    setFocusable(false);
  }
  public Frame getFrame() {
    return frame;
  }

  public NavController getNavController() {
    return navController;
  }

  public NavApp getNavApp() {
    return navApp;
  }

  public void setNavApp(NavApp navApp) {
    this.navApp = navApp;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public void setDefaultCloseOperation(int operation) {
    // an internal frame is disposed instead of exiting the application
    if (operation == WindowConstants.EXIT_ON_CLOSE) {
      operation = WindowConstants.DISPOSE_ON_CLOSE;
    }
    super.setDefaultCloseOperation(operation);
  }
    public boolean isStandAlone() {
      return isStandAlone;
    }
    /**
     * Only stores the flag; nothing else in this class reads it apart from isStandAlone.
     */
    public void setStandAlone(boolean isStandAlone) throws PropertyVetoException {
      this.isStandAlone = isStandAlone;
    }
    public boolean isIconified() {
      return isIcon();
    }
    public void setIconified(boolean isIcon) throws PropertyVetoException {
      setIcon(isIcon);
    }

    /**
     * Returns null when there is no frame icon or it is not an ImageIcon.
     */
    public Image getIconImage() {
      Image img = null;
      Icon icon = getFrameIcon();
      if (icon instanceof ImageIcon) {
        ImageIcon imgIcon = (ImageIcon)icon;
        img = imgIcon.getImage();
      }
      return img;
    }

    public void setIconImage(Image img) {
      ImageIcon icon = new ImageIcon(img);
      setFrameIcon(icon);
    }

    /**
     * Internal frames report themselves as decorated, and setUndecorated ignores its argument.
     */
    public boolean isUndecorated() {
      boolean undec = false;
      return undec;
    }

    public void setUndecorated(boolean undecorated) {

    }

    /**
     * Returns null until the frame is added to a container; getBounds returns a new Rectangle, so
     * shrinking it leaves the parent untouched. For bounds (0,0,800,600) and insets of 5 on each
     * side the result is (5,5,790,590).
     */
    public Rectangle getMaximizedBounds() {
      Rectangle rect = null;
      Container desktop = getParent();
      if (desktop != null) {
        rect = desktop.getBounds();

        // pick the insets
        Insets insets = desktop.getInsets();
        rect.x += insets.left;
        rect.y += insets.top;
        rect.width -= (insets.left+insets.right);
        rect.height -= (insets.top+insets.bottom);
      }
      return rect;
    }

  /**
   * adds a NavAppFrameListener
   *
   */
  public void addNavAppFrameListener(NavAppFrameListener listener) {
    // The adapter is stored before being attached so removeNavAppFrameListener can find it and
    // detach it from both listener lists.
    NavWindowAdapter windowListener = new NavWindowAdapter(this, this, listener);
    navWindowListeners.put(listener, windowListener);
    addInternalFrameListener(windowListener);
    addFocusListener(windowListener);
  }

  /**
   * removes a NavAppFrameListener
   *
   */
  public void removeNavAppFrameListener(NavAppFrameListener listener) {
    // An unregistered listener yields null and is ignored.
    Object obj = navWindowListeners.remove(listener);
    if (obj != null) {
      NavWindowAdapter windowListener = (NavWindowAdapter)obj;
      removeInternalFrameListener(windowListener);
      removeFocusListener(windowListener);
    }
  }



  /**
   * The bar replaces the outer frame's menu bar; the internal frame keeps none of its own.
   */
  public void setJMenuBar(JMenuBar menuBar) {
    frame.setJMenuBar(menuBar);
  }
  public void setAppTitle(String title) {
    appTitle = title;
  }
  public void setDocTitle(String title) {
    docTitle = title;
  }

  public String getDocTitle() {
    return docTitle;
  }

  public String getAppTitle() {
    return appTitle;
  }

  /**
   * Returns true if the frame is currently dirty.
   *
   */
  public boolean isDirty() {
    return dirtyFlag;
  }

  /**
   * Sets whether the frame is currently dirty.
   *
   */
  public void setDirty(boolean flag) {
    dirtyFlag = flag;
  }

  public String getTitle() {
    // With a non-empty appTitle, fullTitle is rebuilt and any setTitle value is lost: docTitle
    // "Report" and appTitle "Nav" give "Report - Nav", and a null docTitle gives "null - Nav".
    // Otherwise the last setTitle value, or "", is returned.
    if ( (appTitle != null) && !("".equals(appTitle))) {
      fullTitle = docTitle + " - " + appTitle;
    }
    return fullTitle;
  }

  public void setTitle(String title) {
    // The internal frame's own title bar is not changed here.
    fullTitle = title;

    // set title for the outer frame only
    frame.setTitle(fullTitle);
  }

  /**
   * Status text and progress are accepted and ignored.
   */
  public void setStatusBarText(String str) {

  }
  public void setProgress(int pct) {

  }
}
