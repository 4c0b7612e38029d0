package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Stand-in for the JDK's Windows look and feel (it exists only in Windows
 * JDKs): Swing's own Metal look and feel.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {
}
