/*
 * Builds the Cut, Copy and Paste commands from CutAction, CopyAction and PasteAction in one of
 * three places, chosen by constructor. They can go into this menu itself, into another menu, or
 * onto a toolbar as icon-only buttons.
 */
package com.ti.nav.view;

import com.ti.nav.control.CopyAction;
import com.ti.nav.control.CutAction;
import com.ti.nav.control.PasteAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

/**
 * EditMenu is pop up menu for the edit menu/toolbar button.
 * 
 *
 */
public class EditMenu extends JMenu {
    /**
     * Fills this "Edit" menu, opened with Alt+E, with three items whose mnemonics are X, C and P.
     */
    public EditMenu() {
    	super("Edit");
    	
    	setMnemonic(KeyEvent.VK_E);

        JMenuItem cut = new JMenuItem(new CutAction());
        cut.setMnemonic(KeyEvent.VK_X);
        add(cut);

        JMenuItem copy = new JMenuItem(new CopyAction());
        copy.setMnemonic(KeyEvent.VK_C);
        add(copy);

        JMenuItem paste = new JMenuItem(new PasteAction());
        paste.setMnemonic(KeyEvent.VK_P);
        add(paste);
    }

    /**
     * Adds the three items to the given menu. This instance is left as an untitled, empty menu.
     */
    public EditMenu(JMenu menu) {
        JMenuItem cut = new JMenuItem(new CutAction());
        cut.setMnemonic(KeyEvent.VK_X);
        menu.add(cut);

        JMenuItem copy = new JMenuItem(new CopyAction());
        copy.setMnemonic(KeyEvent.VK_C);
        menu.add(copy);

        JMenuItem paste = new JMenuItem(new PasteAction());
        paste.setMnemonic(KeyEvent.VK_P);
        menu.add(paste);
    }

    /**
     * Adds icon-only Cut, Copy and Paste buttons to the toolbar. The tooltip text is the only
     * label the buttons show.
     */
    public EditMenu(JToolBar appToolBar) {
        JButton button = createButton("Cut", "/images/common/cut24.gif", new CutAction());
        button.setToolTipText("Cut");
        appToolBar.add(button);

        button = createButton("Copy", "/images/common/copy24.gif", new CopyAction());
        button.setToolTipText("Copy");
        appToolBar.add(button);

        button = createButton("Paste", "/images/common/paste24.gif", new PasteAction());
        button.setToolTipText("Paste");
        appToolBar.add(button);
    }

    /**
     * Always returns false, so this menu never takes keyboard focus.
     */
    public boolean isFocusable() {
        return false;
    }

    /**
     * The icon path is resolved as a classpath resource relative to this class. The text is
     * cleared after the action sets it, so only the icon shows, and the name becomes the action
     * command.
     */
    protected JButton createButton(String name, String icon, Action action) {
        JButton button = new JButton(action);
        ImageIcon iconImage = new ImageIcon(getClass().getResource(icon));
        button.setIcon(iconImage);
        button.setActionCommand(name);
        button.setText("");
        return button;
    }
}
