/*
 * Opens the symbol palette through CharacterMap for a visible host window whose text field holds
 * the focus, then picks a device and checks the palette's table against that device's character
 * set and the keyboard's. It then chooses theta with the table's Enter action and clicks Insert,
 * and checks that the field got the character at its caret. Last, it checks that closing the
 * palette removes the palette's focus listener from the application-wide KeyboardFocusManager.
 * Each Swing step runs on the event thread through invokeAndWait, and the finally block closes the
 * palette and disposes the host even after a failed assertion.
 */
package com.ti.eps.awt.symbolPalette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.USKybdCharacterSet;
import com.ti.nav.uiUtil.CharacterMap;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Tools > Show Symbol Palette: the palette CharacterMap opens lists a device's characters and inserts one at the caret. */
@Timeout(60)
class SymbolPaletteTest
{
    /**
     * These are fields, not locals, because the lambdas below assign them and a lambda cannot
     * assign a local variable.
     */
    JFrame host;
    JTextField field;

    @Test
    void listsTheTI83PlusCharactersAndInsertsOneAtTheCaret() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            host = new JFrame("host");
            field = new JTextField("abcd", 20);
            host.add(field);
            host.pack();
            host.setVisible(true);
            field.requestFocus();
        });
        while (!field.isFocusOwner()) Thread.sleep(20);
        // The loop above waits until the field owns the focus, because Insert puts the character
        // into the focused component.
        try {
            SwingUtilities.invokeAndWait(() -> {
                // Caret 2 in "abcd" sits between "b" and "c", so inserting theta must give
                // "abθcd".
                field.setCaretPosition(2);
                CharacterMap.showDefaultCharacterMap(host);
                SymbolPalettePanel panel = CharacterMap.palette.m_palettePanel;
                panel.m_jcbDevice.setSelectedItem("TI-83 Plus");
                assertEquals("All", panel.m_jcbCharacterRange.getSelectedItem());

                JTable table = panel.m_table;
                SymbolPalettePanel.CharacterMapTableModel model = (SymbolPalettePanel.CharacterMapTableModel) table.getModel();
                // Holds the code of every non-null cell, since cells past the last character
                // return null.
                Set listed = new HashSet();
                int thetaRow = -1, thetaCol = -1;
                for (int r = 0; r < model.getRowCount(); r++)
                    for (int c = 0; c < model.getColumnCount(); c++) {
                        Integer v = (Integer) model.getValueAt(r, c);
                        if (v == null) continue;
                        listed.add(v);
                        // Theta's cell is kept for the Enter action further down.
                        if (v.intValue() == '\u03B8') { thetaRow = r; thetaCol = c; }
                    }
                char[] ti83 = new TI83PlusCharacterSet().getCharacters();
                USKybdCharacterSet keyboard = new USKybdCharacterSet();
                // Each device character that is also on the keyboard must be missing from the
                // table, and every other one must be listed and enabled.
                for (int i = 0; i < ti83.length; i++) {
                    Integer ch = new Integer(ti83[i]);
                    if (keyboard.contains(ti83[i])) {
                        assertFalse(listed.contains(ch), "keyboard characters are hidden: " + ti83[i]);
                    } else {
                        assertTrue(listed.contains(ch) && model.isEnabled(ch), "listed and enabled: " + ti83[i]);
                    }
                }
                // Zeta shows that the table can list a character that the chosen device lacks, but
                // it shows it disabled.
                assertTrue(listed.contains(new Integer('\u03B6')) && !model.isEnabled(new Integer('\u03B6')), "TI-89's zeta is not a TI-83 Plus character");

                // Enter on the selected cell picks theta, Insert puts it into the focused field at its caret
                table.changeSelection(thetaRow, thetaCol, false, false);
                // The action is called straight from the table's action map, so no key event or
                // focus change is involved.
                table.getActionMap().get("SymbolPaletteEnter").actionPerformed(new ActionEvent(table, 0, ""));
                assertEquals("\u03B8", panel.m_insertText.getText());
                assertTrue(panel.m_insertButton.isEnabled());
                panel.m_insertButton.doClick();
            });
            // This is a separate invokeAndWait, so any events queued by the click run before the
            // text is read.
            SwingUtilities.invokeAndWait(() -> assertEquals("ab\u03B8cd", field.getText()));

            // the focus listener on the whole application goes with the closed palette
            SwingUtilities.invokeAndWait(() -> {
                SymbolPalettePanel panel = CharacterMap.palette.m_palettePanel;
                KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                assertTrue(Arrays.asList(focus.getVetoableChangeListeners()).contains(panel.m_focusListener));
                CharacterMap.palette.closePalette();
                assertFalse(Arrays.asList(focus.getVetoableChangeListeners()).contains(panel.m_focusListener));
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                // The palette may already be closed when the body got that far, or still open if
                // an assertion failed earlier.
                if (SymbolPalette.isShowing()) CharacterMap.palette.closePalette();
                host.dispose();
            });
        }
    }
}
