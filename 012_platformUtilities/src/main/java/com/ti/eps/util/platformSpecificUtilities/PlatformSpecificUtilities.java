package com.ti.eps.util.platformSpecificUtilities;

import com.ti.eps.util.platformUtilities.Platform;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileSystemView;

/**
 * The Platform that PlatformUtilities loads, for Linux and other X11 desktops:
 * Shift extends a selection and Control adds to or toggles it, menus stay in the
 * application's own menu bar and the file system view is Swing's own.
 */
public class PlatformSpecificUtilities implements Platform {

    public boolean isExtendKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return isShiftDown;
    }

    /** The About and Exit actions stay in the application's own menus: there is no system menu to register them with. */
    public void registerMenu(Map m, JMenuBar jmb) {
    }

    public boolean isAddKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return isControlDown;
    }

    public boolean isToggleKeyMask(boolean isAltDown, boolean isControlDown, boolean isMetaDown, boolean isShiftDown) {
        return isControlDown;
    }

    /** A file name here may hold any character but the separator and NUL. */
    public String getInvalidFilenameCharacters() {
        return "/\u0000";
    }

    public boolean isPopupTrigger(MouseEvent e) {
        return e.isPopupTrigger();
    }

    public void showVerticalScrollbar(Object o) {
        if (o instanceof JScrollPane)
            ((JScrollPane) o).setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    }

    public void showHorizontalScrollbar(Object o) {
        if (o instanceof JScrollPane)
            ((JScrollPane) o).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    }

    public boolean isShowMnemonics() {
        return true;
    }

    public boolean isShowIconsInMenus() {
        return true;
    }

    public boolean setsApplicationFrameIcon() {
        return true;
    }

    /** A flat toolbar button showing the icon, the text as tool tip, and the text under the icon when labelText. */
    public JButton makeToolbarButton(String s, Icon i, boolean labelText) {
        JButton b = new JButton(labelText || i == null ? s : null, i);
        b.setToolTipText(s);
        b.setFocusable(false);
        b.setMargin(new Insets(2, 2, 2, 2));
        if (labelText) {
            b.setVerticalTextPosition(JButton.BOTTOM);
            b.setHorizontalTextPosition(JButton.CENTER);
        }
        return b;
    }

    public FileSystemView getFileSystemView() {
        return FileSystemView.getFileSystemView();
    }
}
