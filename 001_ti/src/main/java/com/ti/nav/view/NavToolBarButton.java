package com.ti.nav.view;

import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.sdk.view.NavAppFrame;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Tool bar button that does not take the focus.
 * <p/>
 * When created from an action, the button listens to the mouse and
 * shows its tool tip (or text) in the status bar of its view's frame
 * while the mouse is over it.  The parent component should be set when
 * this class is created.
 */
public class NavToolBarButton extends NavButton implements MouseListener {

    /**
     * The view whose frame's status bar shows this button's tool tip. Hover updates happen only
     * when it is a NavAppView.
     */
    private NavAppComponent parent;

    /**
     * Constructor used to take in an action.
     */
    public NavToolBarButton(NavAppAction action) {
        super(action);
        parent = action.getNavAppView();
        // The mouse listener drives both the status bar text on hover and the focus move on press.
        addMouseListener(this);
    }

    /**
     * Constructor used to take an action and whether the small gif is used.
     */
    public NavToolBarButton(NavAppAction action, boolean smallIcon) {
        super(action, smallIcon);
        parent = action.getNavAppView();

        addMouseListener(this);
    }

    /**
     * Constructor used to take in the navId for a frame, dialog, or view
     * and an action.
     */
    public NavToolBarButton(String navId, NavAppAction action) {
        super(navId, action);
        parent = action.getNavAppView();
        addMouseListener(this);
    }

    /**
     * Constructor used to take in the navId for a frame, dialog, or view,
     * an action and whether the small gif is used.
     */
    public NavToolBarButton(String navId, NavAppAction action, boolean smallIcon) {
        super(navId, action, smallIcon);
    }

    /**
     * Constructor used to take in the navId for a frame, dialog, or view
     * and the parent component.
     */
    public NavToolBarButton(String navId, NavAppComponent parentComponent) {
        super(navId, parentComponent);
        parent = parentComponent;
    }

    /**
     * With small icons chosen, the icon comes only from the action's SMALL_ICON value, and a null
     * value clears the icon. The button is always made non-focusable here, so keyboard focus stays
     * with its container.
     */
    protected void configureFromResources() {

        super.configureFromResources();
        getNavAppResources();

        // get the action for this button
        if (isSmallIcon()) {

            NavAppAction action = (NavAppAction) getAction();
            if (action != null) {

                // if small icon exists, set the icon as small icon
                // if not, clear the icon
                Icon smallIcon = (Icon) action.getValue(NavAppAction.SMALL_ICON);

                if (smallIcon != null) {
                    setIcon(smallIcon);
                } else {
                    setIcon(null);
                }
            }
        }
        setFocusable(false);
    }


    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Move the focus to the container of the pressed button.
     * 
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {

        // The cast assumes this listener is attached only to JButtons, which the constructors do
        // by attaching it to this button.
        JButton button = (JButton) e.getSource();
        Container container = button.getParent();
        // The container takes the focus because the button itself is not focusable.
        container.requestFocus();

    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Set the status bar  before the action is activated.
     *
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e) {

        if (parent instanceof NavAppView) {

            String status = getToolTipText();
            // A null or empty tool tip falls back to the button text, which may itself be null.
            if (status == null || "".equals(status)) {
                status = getText();
            }

        	NavAppFrame myFrame = ((NavAppView) parent).getNavAppFrame();

            myFrame.setStatusBarText(status);
        }
    }

    /**
     * Clear the status bar when the mouse leaves the button,
     * unless the application is busy.
     * 
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e) {

        // While the application is busy, the status bar text is left in place.
        boolean busy = MainFrame.isBusy();
        if(!busy && parent instanceof NavAppView) {

            NavAppFrame myFrame = ((NavAppView) parent).getNavAppFrame();
            myFrame.setStatusBarText("");
        }
    }
}
