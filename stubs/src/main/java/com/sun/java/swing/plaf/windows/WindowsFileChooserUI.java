package com.sun.java.swing.plaf.windows;

import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Stand-in for the JDK's Windows-only file chooser UI (it exists only in
 * Windows JDKs): Swing's Metal file chooser, whose border layout takes
 * the shortcut bar NavWindowsFileChooserUI adds before it.
 */
public class WindowsFileChooserUI extends MetalFileChooserUI {

    /**
     * Metal's chooser has no places bar of its own, unlike the Windows UI, which shows one.
     */
    public WindowsFileChooserUI(JFileChooser fileChooser) {
        super(fileChooser);
    }
}
