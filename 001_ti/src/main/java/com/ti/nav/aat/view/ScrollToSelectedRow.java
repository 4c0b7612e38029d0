/*
 * Scrolls the class summary panel's scroll pane to the row currently selected in its table, and
 * does nothing if no row is selected.
 */
package com.ti.nav.aat.view;

/**
 * Lightweight class designed to scroll to a selected row
 */
class ScrollToSelectedRow implements Runnable {
    int rowIndex;
    private final ClassSummaryTable table;

    ScrollToSelectedRow(final ClassSummaryTable table) {
        this.table = table;
        this.rowIndex = 0;
    }

    public void run() {
        // Read when the task runs, not when it is queued; getSelectedRow gives -1 when nothing is
        // selected.
        rowIndex = table.panel.classSummaryTable.getSelectedRow();
        if (table.panel != null && (rowIndex >= 0))
            table.panel.getViewPortTableScrollPane().makeRowVisible(rowIndex);
    }
}
