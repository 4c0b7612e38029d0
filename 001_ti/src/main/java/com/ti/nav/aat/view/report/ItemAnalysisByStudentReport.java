package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.column.results.StudentAnswerColumn;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

/**
 * Report that outputs the student DataTable for an item.
 *
 */
public class ItemAnalysisByStudentReport extends AnalysisReport {

    /**
     * NAV_ID to use in resources bundle
     */
    public static final String NAV_ID = "ItemAnalysisByStudent";

    /**
     * Constructor
     * @param view NavAppView
     * @param itemId ItemId
     * @param itemDataIncluded boolean value to indicate of item data included
     */
    public ItemAnalysisByStudentReport(NavAppView view, 
            ItemId itemId, boolean itemDataIncluded) {
        super(NAV_ID, view);

        NavAppResources r = getNavAppResources();

        // The cast requires the view's model to be an AssessmentAnalysisModel; any other model
        // type throws ClassCastException here.
        AssessmentAnalysisModel aam = (AssessmentAnalysisModel)
        view.getNavAppModel();
        ItemModel itemModel = aam.getItemModel(itemId);

        setDetailName(itemModel.getQuestionNum());

        ResultsColumnDataTableModel tableModel = new
        ResultsColumnDataTableModel(aam, false, true);

        // The header row is turned off and the footer row on, so the footer rows set on the ID and
        // score columns below are what appear beneath the data.
        tableModel.setHeaderRowIncluded(false);
        tableModel.setFooterRowIncluded(true);
        // A SizeSequence(100) starts with 100 zero-sized entries; only the first colIndex entries
        // are set here and read back later.
        javax.swing.SizeSequence minWidth = new
        javax.swing.SizeSequence(100);

        javax.swing.SizeSequence maxWidth = new
        javax.swing.SizeSequence(100);

        String colName = null;
        StudentIdColumn col = null;
        StudentAnswerColumn ac = null;
        StudentItemScoreColumn ic = null;
        // colIndex is post-incremented after each column's maximum width is set, so it ends at 3,
        // the number of columns the width loop walks.
        int colIndex = 0;

        colName = r.getString("Column.StudentId.name", "StudentId");
        col = new StudentIdColumn(colName, aam, itemId);
        // The ID column's footer shows the scored-student row followed by the text " Students".
        col.setFooterRow(StudentIdColumn.ROW_NUM_SCORED, " Students");
        tableModel.addColumn(col);
        minWidth.setSize(colIndex, 70);
        maxWidth.setSize(colIndex++, 200);

        colName = r.getString("Column.StudentAnswer.name",
                "StudentAnswer");
        ac = new StudentAnswerColumn(colName, aam, itemId);
        tableModel.addColumn(ac);
        minWidth.setSize(colIndex, 40);
        // The answer column has no upper width bound, so it can take any extra space, while the
        // score column below is fixed at exactly 45 because its minimum and maximum match.
        maxWidth.setSize(colIndex++, Integer.MAX_VALUE);

        colName = r.getString("Column.StudentItemScore.name", "Score");
        ic = new StudentItemScoreColumn(colName, aam, itemId);
        ic.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
        tableModel.addColumn(ic);
        minWidth.setSize(colIndex, 45);
        maxWidth.setSize(colIndex++, 45);

        // The sort column is set on the model before the table is built, so rows are ordered by
        // the student ID column.
        tableModel.setSortColumn(0);
        ReportTable table = new
        ReportTable(tableModel, new AATReportTableCellRenderer());

        javax.swing.table.TableColumnModel colModel = table.getColumnModel();

        // Width index i is applied to view column i, which relies on the table showing columns in
        // the order they were added to the model.
        for (int i=0;i<colIndex;++i) {
            int min = minWidth.getSize(i);
            int max = maxWidth.getSize(i);
            javax.swing.table.TableColumn column =
                colModel.getColumn(i);
            column.setMinWidth(min);
            column.setMaxWidth(max);
        }

        if (itemDataIncluded)
            addReportComponent(new ItemDataTextPane(itemModel, true, true));

        addReportComponent(table);

        if (itemDataIncluded &&
                aam.getDocumentDataModel() != null) {
            addReportComponent(new CopyrightInfo(aam));
        }
    }
}
