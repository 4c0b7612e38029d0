/*
 * Chooses a renderer and an editor for each cell of a table backed by a ClassSummaryTableModel,
 * and blocks editing of the bottom row outside the last column when the panel's analysis model has
 * no document data model. getCellRenderer starts from a default and runs a series of checks where
 * each later match overwrites the earlier one, so editability outranks row and column class, and a
 * disabled cell wraps whatever was chosen. Each value set through the table queues a
 * ScrollToSelectedRow task on the event thread, so the selected row is brought back into view
 * after the edit.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.ClassSummaryTableModel;
import com.ti.nav.aat.model.column.results.MarginColumn;
import com.ti.nav.view.NavAppView;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Class to render class Summary and Results tables, with cell renderers and
 * editors for this table.
 */
class ClassSummaryTable extends ViewPortTable {
    /**
     * Answers the summary-row, column-class, editability and disabled questions in getCellRenderer
     * and the Boolean test in getCellEditor.
     */
    private final ClassSummaryTableModel classSummaryTableModel;
    /**
     * Package-visible so ScrollToSelectedRow can reach the panel's table and scroll pane.
     */
    final ClassSummaryPanel panel;

    ClassSummaryTable(final ClassSummaryPanel panel, final String viewPortId,
                              final NavAppView view, final TableModel tableModel,
                              final int visibleRowCount, final int visibleColumnCount,
                              final int pageUpDownModifierBitmap, final int altCharGroupIdx,
                              final int arrowPageIncrement, final int arrowCookedIncrement,
                              final ClassSummaryTableModel classSummaryTableModel) {
        super(viewPortId, view, tableModel, visibleRowCount, visibleColumnCount,
                pageUpDownModifierBitmap, altCharGroupIdx, arrowPageIncrement, arrowCookedIncrement);
        this.panel = panel;
        this.classSummaryTableModel = classSummaryTableModel;
    }

    /**
     * Picks the renderer for each cell from its row and its column class.
     */
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        TableCellRenderer tcr = MainFrame.dataCellRenderer;
        MainFrame.resetRenderer();
        if (classSummaryTableModel.isSummaryRow(row)) {
            tcr = MainFrame.footerCellRenderer;
        }
        // These checks overwrite the footer choice, so an Icon or MarginColumn cell in a summary
        // row gets the icon or margin renderer, not the footer one.
        if (classSummaryTableModel.getColumnClass(column) == Icon.class) {
            tcr = MainFrame.iconCellRenderer;
        }
        if (classSummaryTableModel.getColumnClass(column) == MarginColumn.class) {
            tcr = MainFrame.marginCellRenderer;
        }
        // Editable cells override every choice above. A Boolean column gets the student check box;
        // a Boolean value in a column of another class gets the item check box; numeric columns
        // get the editable renderer and anything else the left-aligned one.
        if (classSummaryTableModel.isCellEditable(row, column)) {
            Class colClass = classSummaryTableModel.getColumnClass(column);
            if (colClass == Boolean.class) {
                tcr = MainFrame.studentCheckBoxRenderer;
            } else if (classSummaryTableModel.getValueAt(row, column) instanceof Boolean) {
                tcr = MainFrame.itemCheckBoxRenderer;
            } else if (colClass == Integer.class || colClass == Double.class) {
                tcr = MainFrame.editableCellRenderer;
            } else {
                tcr = MainFrame.leftAlignEditableCellRenderer;
            }
        }
        // Runs last, so the excluded renderer is built from whichever renderer was picked above.
        if (classSummaryTableModel.isCellDisabled(row, column)) {
            tcr = MainFrame.setExcludedRenderer(tcr);
        }
        return tcr;
    }

    /**
     * Overridden to determine the correct cell editor for the given cell.
     *
     * Boolean cells use the panel's check box editor.
     */
    public TableCellEditor getCellEditor(final int row, final int column) {
        // Decided by the cell's value rather than its column class, so a Boolean value in any
        // column gets the check box editor.
        if (classSummaryTableModel.getValueAt(row, column) instanceof Boolean) {
            return panel.checkBoxCellEditor;
        } else {
            return super.getCellEditor(row, column);
        }
    }

    public void setValueAt(final Object aValue, final int row, final int column) {
        super.setValueAt(aValue, row, column);
        // invokeLater runs the scroll after the current event has finished, and the task reads the
        // selected row only when it runs.
        SwingUtilities.invokeLater(new ScrollToSelectedRow(this));
    }

    /**
     * Does not allow editing of the class summary row, except in the last column,
     * when there is no document data model.
     */
    public boolean isCellEditable(final int row, final int column) {
        // With no analysis model the bottom-row restriction is skipped.
        if (panel.aam != null) {
            // Example: with 5 columns and 10 rows and no document data model, row 9 is locked in
            // columns 0 to 3, while column 4 and every other row fall through to the superclass.
            if (panel.aam.getDocumentDataModel() == null &&
                    column < (this.getColumnCount() - 1) &&
                    row == (this.getRowCount() - 1)) {
                return false;
            }
        }
        return super.isCellEditable(row, column);
    }
}
