package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The Class Summary tab's table as the tool builds it: an excluded student
 * leaves the averages, an excluded item leaves the maximum score.
 */
class ClassSummaryTableModelTest {

    @Test
    void exclusionsLeaveAveragesAndMaximum() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(AnalysisFilesTest.quiz());
        // keys B, A: ann answers B, A (2 points), ben C, A (1), cy B, B (1)
        for (String name : new String[] {"ann", "ben", "cy"})
            aam.addUsefile(AnalysisFilesTest.usf(name));
        ClassSummaryTableModel table = new ClassSummaryTableModel(aam);
        table.setSortColumn(1);
        int ann = 1, averages = table.getRowCount() - 2, itemExcluded = table.getRowCount() - 1;
        int item1 = 6, item2 = 7, raw = 9, excluded = table.getColumnCount() - 1;

        assertEquals("ann 0A01 Examination QUIZ", table.getValueAt(ann, 1) + " " + table.getValueAt(ann, 2)
                + " " + table.getValueAt(ann, 3) + " " + table.getValueAt(ann, 4));
        assertEquals(2.0, table.getValueAt(0, raw));
        assertEquals(4 / 3.0, (Double) table.getValueAt(averages, raw), 1e-9);

        table.setValueAt(Boolean.TRUE, ann, excluded);
        SwingUtilities.invokeAndWait(() -> { }); // the model tells its tables on the event thread
        assertEquals(Boolean.TRUE, table.getResultsModel(ann).getExcluded());
        assertEquals(1.0, table.getValueAt(averages, raw));
        assertEquals(0.5, table.getValueAt(averages, item1));
        assertTrue(table.isCellEditable(ann, excluded), "an excluded student can be included again");

        table.setValueAt(Boolean.TRUE, itemExcluded, item2);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Boolean.TRUE, table.getValueAt(itemExcluded, item2));
        assertEquals(1.0, table.getValueAt(0, raw));
        assertEquals(0.5, table.getValueAt(averages, raw));
    }

    /** Removing the first item drops its own score column; the second item's column stays. */
    @Test
    void removedItemTakesItsOwnColumn() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(AnalysisFilesTest.quiz());
        ClassSummaryTableModel table = new ClassSummaryTableModel(aam);
        ItemId first = ((ItemModel) aam.getItemModels().get(0)).getItemId();
        ItemId second = ((ItemModel) aam.getItemModels().get(1)).getItemId();
        aam.removeItemModel(first);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(second, ((StudentItemScoreColumn) table.getColumn(6)).getItemId());
        assertFalse(table.getColumn(7) instanceof StudentItemScoreColumn);
    }

    /** A score column whose item has left the model (emptied before the table drops the column) still renders. */
    @Test
    void scoreColumnOfAnItemGoneFromTheModelStillRenders() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(AnalysisFilesTest.quiz());
        StudentResultsModel ann = aam.addUsefile(AnalysisFilesTest.usf("ann"));
        StudentItemScoreColumn col = new StudentItemScoreColumn("9", aam, new ItemId(aam, (byte) 1, (byte) 9, (byte) 1));
        col.setExtendedFooterRow(StudentItemScoreColumn.EXCLUDED);
        assertFalse(col.isCellDisabled(ann));
        assertNull(col.getExtendedFooterValue());
    }
}
