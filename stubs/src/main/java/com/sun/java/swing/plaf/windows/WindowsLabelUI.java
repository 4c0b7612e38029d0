package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Stand-in for the JDK's Windows-only label UI (it exists only in Windows
 * JDKs): a plain Swing BasicLabelUI, so that NavLabelUI can extend it on
 * any platform.
 */
public class WindowsLabelUI extends BasicLabelUI {
}
