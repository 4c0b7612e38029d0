/*
 * Attaches a handler to a check box, a combo box and a radio group, each reporting its changes to
 * one ExtendedUndoManager, then undoes and redoes all three in order. Undoing sets the widgets
 * back, and the handlers must not record those changes as new edits: canUndo would then stay true
 * and the new edit would discard the redo history.
 */
package com.ti.eps.awt.undoRedo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The undo handlers feed an ExtendedUndoManager that undoes and redoes their changes in order. */
@Timeout(20)
class UndoHandlersTest
{
    @Test
    void undoesAndRedoesCheckBoxComboAndRadioChangesInOrder()
    {
        ExtendedUndoManager undo = new ExtendedUndoManager();
        JCheckBox grid = new JCheckBox("Grid");
        JComboBox device = new JComboBox(new String[] { "TI-83 Plus", "TI-89", "Voyage 200" });
        ButtonGroup size = new ButtonGroup();
        JRadioButton small = new JRadioButton("Small", true), large = new JRadioButton("Large");
        size.add(small);
        size.add(large);
        new UndoableJCheckBoxHandler(grid).addUndoableEditListener(undo);
        new UndoableJComboBoxHandler(device).addUndoableEditListener(undo);
        new UndoableRadioButtonGroupHandler(size).addUndoableEditListener(undo);

        // Three edits in order: Grid on, device 0 to 2, then Small to Large.
        grid.doClick();
        device.setSelectedIndex(2);
        large.doClick();
        device.setSelectedIndex(2); // no change: no edit

        // The radio edit is undone first: Small is selected again while the device stays at 2.
        undo.undo();
        assertTrue(small.isSelected());
        assertEquals(2, device.getSelectedIndex());
        // Next the combo returns to 0 with Grid still on, and the last undo turns Grid off.
        undo.undo();
        assertEquals(0, device.getSelectedIndex());
        assertTrue(grid.isSelected());
        undo.undo();
        assertFalse(grid.isSelected());
        assertFalse(undo.canUndo()); // undoing recorded no new edits

        // Redo replays in the original order, Grid, then device, then radio, so Small stays
        // selected until the third redo.
        undo.redo();
        assertTrue(grid.isSelected());
        assertEquals(0, device.getSelectedIndex());
        undo.redo();
        assertEquals(2, device.getSelectedIndex());
        assertTrue(small.isSelected());
        undo.redo();
        assertTrue(large.isSelected());
        // All three edits are redone and nothing is left to redo.
        assertFalse(undo.canRedo());
    }
}
