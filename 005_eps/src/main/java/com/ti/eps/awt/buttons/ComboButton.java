/*
 * Split button: a toolbar holds a default action button followed by a drop-arrow button that opens
 * a popup of further actions. Actions passed to addItem go into the popup, and the first one also
 * becomes the default button. Choosing any popup item later rebuilds the toolbar so that action
 * becomes the new default. Button text, text positions, the icon key and mouse listeners are read
 * only when a button or item is created, so set them before adding the items they should affect.
 */
package com.ti.eps.awt.buttons;

import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ComboButton extends JComponent
{
    protected JToolBar m_actionPanel;
    protected List m_childMenuItems;
    protected List m_comboMouseListeners;
    protected JButton m_dropButton;
    protected int m_hTextPos;
    protected String m_iconString;
    /**
     * Popup listing every added action; DropAction shows it below the toolbar.
     */
    final JPopupMenu m_popupMenu = new OnScreenPopupMenu("Select");
    protected String m_text = null;
    protected int m_vTextPos;

    public ComboButton()
    {
        super();
        m_hTextPos = SwingConstants.RIGHT;
        m_vTextPos = SwingConstants.CENTER;
        m_childMenuItems = new ArrayList();
        // Action value key used to look up button icons.
        m_iconString = "SmallIcon";
        m_comboMouseListeners = new ArrayList();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder());
        m_actionPanel = new JToolBar();
        m_actionPanel.setRollover(true);
        m_actionPanel.setFloatable(false);
        m_actionPanel.setBorder(BorderFactory.createEmptyBorder());

        Action dropAction = new DropAction(this, "",
                                           new ImageIcon(getClass()
                .getResource("icons/DownArrow.gif"), ""));

        m_dropButton = new JButton(dropAction);
        this.add(m_actionPanel);
        m_actionPanel.add(m_dropButton);
    }

    public void addButtonMouseListener(MouseListener ml)
    {
        m_comboMouseListeners.add(ml);
    }

    /**
     * Attaches only the listeners registered so far; later registrations never reach components
     * that already exist.
     */
    protected void addButtonMouseListeners(Component c)
    {
        Iterator i = m_comboMouseListeners.iterator();

        while (i.hasNext())
        {
            MouseListener ml = (MouseListener)i.next();
            c.addMouseListener(ml);
        }
    }

    /**
     * addToolbarItem first places the button in a throwaway toolbar. Adding it at index 0 of the
     * action panel moves it there, because adding a component to a container removes it from its
     * old one. This keeps the default button to the left of the drop button.
     */
    private void addDefaultButton(Action a)
    {
        JButton jb = addToolbarItem(new JToolBar(), a);

        if (m_text != null)
        {
            jb.setText(m_text);
            jb.setHorizontalTextPosition(m_hTextPos);
            jb.setVerticalTextPosition(m_vTextPos);
        }

        m_actionPanel.add(jb, 0);
        addButtonMouseListeners(jb);
    }

    public JMenuItem addItem(Action a)
    {
        ComboButtonMenuItem mi = new ComboButtonMenuItem(this, a);
        addButtonMouseListeners(mi);
        mi.addActionListener(new ComboButtonMenuItemSelectAction(this));
        m_popupMenu.add(mi);
        m_childMenuItems.add(mi);

        // May be our first child...
        if (m_actionPanel.getComponentCount() == 1)
        {
            addDefaultButton(a);
        }

        return mi;
    }

    /**
     * When an icon is found, the hideActionText property asks setAction not to show the action's
     * name. setIcon runs after setAction so the icon from the configured key replaces whatever the
     * action supplied.
     */
    protected JButton addToolbarItem(JToolBar tb, Action a)
    {
        final String text = (String)a.getValue(Action.NAME);
        final Icon icon = (Icon)a.getValue(m_iconString);
        JButton b = new JButton(text, icon);

        if (icon != null)
        {
            b.putClientProperty("hideActionText", Boolean.TRUE);
        }

        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setEnabled(a.isEnabled());
        b.setAction(a);
        b.setIcon(icon);
        b.setToolTipText((String)a.getValue(Action.SHORT_DESCRIPTION));

        tb.add(b);

        return b;
    }

    public List getChildMenuItems()
    {
        return m_childMenuItems;
    }

    public JButton getDropButton()
    {
        return m_dropButton;
    }

    public void setHorizontalTextPosition(int hTextPos)
    {
        m_hTextPos = hTextPos;
    }

    public void setIconString(String s)
    {
        m_iconString = s;
    }

    public void setText(String text)
    {
        m_text = text;
    }

    public void setVerticalTextPosition(int vTextPos)
    {
        m_vTextPos = vTextPos;
    }

    static class ComboButtonMenuItem extends JMenuItem
    {
        private final ComboButton comboButton;

        public ComboButtonMenuItem(ComboButton comboButton, Action a)
        {
            super(a);
            this.comboButton = comboButton;
        }
    }

    protected static class ComboButtonMenuItemSelectAction
        extends AbstractAction
    {
        private final ComboButton comboButton;

        public ComboButtonMenuItemSelectAction(ComboButton comboButton)
        {
            this.comboButton = comboButton;
        }

        /**
         * Clears the panel, installs the chosen item's action as the default, then re-adds the
         * drop button after it to keep the default-then-arrow order. revalidate lays out the
         * changed toolbar again.
         */
        public void actionPerformed(ActionEvent ae)
        {
            comboButton.m_actionPanel.removeAll();

            JMenuItem jmi = (JMenuItem)ae.getSource();
            comboButton.addDefaultButton(jmi.getAction());
            comboButton.m_actionPanel.add(comboButton.m_dropButton);
            comboButton.m_actionPanel.revalidate();
        }
    }

    protected static class DropAction extends AbstractAction
    {
        private final ComboButton comboButton;

        public DropAction(ComboButton comboButton, String name, Icon icon)
        {
            super(name, icon);
            this.comboButton = comboButton;
        }

        public void actionPerformed(ActionEvent e)
        {
            comboButton.m_actionPanel.add(comboButton.m_popupMenu);
            // Places the popup at the toolbar's bottom-left corner so it drops down just below the
            // buttons.
            comboButton.m_popupMenu.show(comboButton.m_actionPanel, 0,
                                         comboButton.m_actionPanel.getHeight());
        }
    }
}
