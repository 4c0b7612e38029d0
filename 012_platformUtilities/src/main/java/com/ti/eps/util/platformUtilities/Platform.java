/*
 * Contract for operating-system-specific behaviour, covering modifier-key meaning, popup
 * detection, menu bar registration, scrollbar and menu display choices, toolbar buttons and the
 * file system view. PlatformUtilities loads one implementation reflectively and forwards its
 * static calls to it.
 */
package com.ti.eps.util.platformUtilities;

import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileSystemView;

public interface Platform {
    /**
     * The four flags arrive in the order alt, control, meta, shift, as PlatformUtilities passes
     * them; the same order holds for the add and toggle checks.
     */
    abstract boolean isExtendKeyMask(boolean i1, boolean i2, boolean i3, boolean i4);
    abstract void registerMenu(Map m, JMenuBar jmb);
    abstract boolean isAddKeyMask(boolean i1, boolean i2, boolean i3, boolean i4);
    abstract boolean isToggleKeyMask(boolean i1, boolean i2, boolean i3, boolean i4);
    abstract String getInvalidFilenameCharacters();
    abstract boolean isPopupTrigger(MouseEvent e);
    abstract void showVerticalScrollbar(Object o);
    abstract void showHorizontalScrollbar(Object o);
    abstract boolean isShowMnemonics();
    abstract boolean isShowIconsInMenus();
    abstract boolean setsApplicationFrameIcon();
    abstract JButton makeToolbarButton(String s, Icon i, boolean b);
    abstract FileSystemView getFileSystemView();
}
