/*
 * Checks that SortableEditableComboBox shows its entries sorted without regard to case, replaces
 * an entry typed again in another case, and, when built with a default and a size limit, drops its
 * oldest entry once full, keeping the default unless told not to.
 */
package com.ti.eps.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** SortableEditableComboBox keeps its entries sorted (ignoring case) and unique. */
@Timeout(20)
class SortableEditableComboBoxTest
{
    /**
     * Reads the items the combo box itself shows, not getList, so the displayed order is what gets
     * checked.
     */
    static List items(SortableEditableComboBox cb)
    {
        List l = new ArrayList();
        for (int i = 0; i < cb.getItemCount(); i++)
            l.add(cb.getItemAt(i));
        return l;
    }

    @Test
    void keepsEntriesSortedAndUnique()
    {
        SortableEditableComboBox cb = new SortableEditableComboBox(Arrays.asList("period 3", "Algebra", "Period 1"));
        assertEquals(Arrays.asList("Algebra", "Period 1", "period 3"), items(cb));

        cb.setSelectedItem("PERIOD 3"); // typed again in other case: replaces, no duplicate
        // Passing getList back to setList makes the shown items follow the list as it stands after
        // the selection.
        cb.setList(cb.getList());
        assertEquals(Arrays.asList("Algebra", "Period 1", "PERIOD 3"), items(cb));

        cb.setSelectedItem("Geometry"); // new entry joins in order
        cb.setList(cb.getList());
        assertEquals(Arrays.asList("Algebra", "Geometry", "Period 1", "PERIOD 3"), items(cb));
    }

    @Test
    void aFullListDropsItsOldestEntryButKeepsTheDefault()
    {
        SortableEditableComboBox cb = new SortableEditableComboBox("Default", 3);
        // The list is full at three, so selecting a drops b, the oldest entry other than the
        // default, and appends a; getList keeps insertion order, not sorted order.
        cb.setList(Arrays.asList("Default", "b", "c"));
        cb.setSelectedItem("a");
        assertEquals(Arrays.asList("Default", "c", "a"), cb.getList());

        // With the default no longer kept, selecting d drops Default itself, leaving c, a, d.
        cb.setAlwaysShowDefault(false);
        cb.setSelectedItem("d");
        assertEquals(Arrays.asList("c", "a", "d"), cb.getList());
    }
}
