/*
 * Builds the tool's file chooser on the Swing event thread and finds its "TI Send History" button
 * by its text. The test clicks that button, then hides the shortcut, and records each observation
 * in a shared array. The assertions then run back on the test thread.
 */
package com.ti.eps.nav.fileChooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.nav.view.plaf.NavWindowsFileChooserUI;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The tool's file chooser (as Open builds it) offers the TI Send History shortcut; hidden on request. */
class NavFileChooserHistoryTest {

    /**
     * A depth-first search of the component tree that returns the first JButton whose text equals
     * text, or null if none does; calling text.equals keeps a button with null text from throwing.
     */
    static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            JButton b = child instanceof JButton && text.equals(((JButton) child).getText()) ? (JButton) child
                    : child instanceof Container ? find((Container) child, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    @Test
    @Timeout(60)
    void historyShortcutGoesToTheSendHistory() throws Exception {
        String[] seen = new String[3];
        // invokeAndWait blocks until the lambda has run on the event thread, and an exception
        // thrown inside it reaches the test wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            NavFileChooser chooser = new NavFileChooser(true, false, true);
            JButton history = find(chooser, "TI Send History");
            seen[0] = chooser.getUI().getClass().getSimpleName() + " " + history.isVisible();
            history.doClick();
            seen[1] = chooser.getCurrentDirectory().getPath();
            chooser.setShowSendHistory(false);
            seen[2] = String.valueOf(history.isVisible());
        });
        assertEquals("NavWindowsFileChooserUI true", seen[0]);
        // Wrapping the path in File normalizes it the same way as the chooser's current directory
        // before comparing.
        assertEquals(new File(NavWindowsFileChooserUI.getSendHistoryPath()).getPath(), seen[1]);
        assertEquals("false", seen[2]);
    }
}
