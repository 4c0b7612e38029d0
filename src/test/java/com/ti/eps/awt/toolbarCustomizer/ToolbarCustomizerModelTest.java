/*
 * Checks the two list models of ToolbarCustomizerModel, available and selected: makeSelected and
 * removeSelected, called directly or through a ToolbarCustomizer's Add and Remove buttons, move
 * items between them and set each item's selected flag. The separator is the exception: selecting
 * it adds a new copy to the toolbar and leaves the single separator in available.
 */
package com.ti.eps.awt.toolbarCustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The customizer's Add and Remove buttons move items between the model's lists. */
@Timeout(20)
class ToolbarCustomizerModelTest
{
    /**
     * The name fills all four text arguments; the other three are null.
     */
    static ToolbarItemSettings item(String name)
    {
        return new ToolbarItemSettings(name, name, name, name, null, null, null);
    }

    @Test
    void addMovesAnItemToTheToolbarAndRemoveGivesItBack()
    {
        ToolbarCustomizerModel model = new ToolbarCustomizerModel();
        ToolbarItemSettings open = item("Open"), save = item("Save");
        model.getAvailableModel().addElement(open);
        model.getAvailableModel().addElement(save);
        // Save goes onto the toolbar at index 0 before the customizer is built, so the customizer
        // opens with it listed.
        model.makeSelected(save, 0);
        ToolbarCustomizer tc = new ToolbarCustomizer(model);

        // Add goes after the selected toolbar item
        tc.m_selectedButtons.setSelectedIndex(0);
        // false asks the list not to scroll to the value.
        tc.m_availButtons.setSelectedValue(open, false);
        tc.m_addButton.doClick();
        // Open lands after Save, at index 1, leaves available and is flagged selected.
        assertEquals(Arrays.asList(save, open), Arrays.asList(model.getSelectedModel().toArray()));
        assertFalse(model.getAvailableModel().contains(open));
        assertTrue(open.isSelected());

        tc.m_selectedButtons.setSelectedValue(open, false);
        // Remove puts Open back in available and clears its flag, leaving Save alone on the
        // toolbar.
        tc.m_removeButton.doClick();
        assertEquals(Arrays.asList(save), Arrays.asList(model.getSelectedModel().toArray()));
        assertTrue(model.getAvailableModel().contains(open));
        assertFalse(open.isSelected());
    }

    @Test
    void theSeparatorStaysAvailableAndCanBeUsedTwice()
    {
        ToolbarCustomizerModel model = new ToolbarCustomizerModel();
        DefaultListModel available = model.getAvailableModel();
        // A new model's first available entry is the separator, its label given by
        // getSeparatorLabel.
        ToolbarItemSettings separator = (ToolbarItemSettings) available.get(0);
        assertEquals(model.getSeparatorLabel(), separator.toString());

        // Selecting it twice puts two distinct objects on the toolbar while available still holds
        // just the one separator.
        model.makeSelected(separator, 0);
        model.makeSelected(separator, 1);
        DefaultListModel selected = model.getSelectedModel();
        assertEquals(2, selected.size());
        assertNotSame(selected.get(0), selected.get(1));
        assertEquals(1, available.size());

        // Removing one copy does not add a second separator to available.
        model.removeSelected((ToolbarItemSettings) selected.get(0));
        assertEquals(1, selected.size());
        assertEquals(1, available.size());
    }
}
