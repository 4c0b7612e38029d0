package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ResponseColumnDataTableModel;
import com.ti.nav.aat.model.ResultsId;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.response.CorrectResponseColumn;
import com.ti.nav.aat.model.column.response.ItemNumColumn;
import com.ti.nav.aat.model.column.response.ItemScoreColumn;
import com.ti.nav.aat.model.column.response.MaximumItemScoreColumn;
import com.ti.nav.aat.model.column.response.QuestionDataColumn;
import com.ti.nav.aat.model.column.response.ReportCorrectResponseColumn;
import com.ti.nav.aat.model.column.response.StudentResponseColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.util.Percentage;

/**
 * Report that outputs the student data for an assessment.
 *  
 */
public class StudentPerformanceReport extends AnalysisReport {

	/**
	 * NAV_ID to be used in the resource bundle
	 */
    public static final String NAV_ID = "StudentPerformance";

	/**
	 * Constructor
	 * @param view NavAppView
	 * @param results StudentResultsModel
	 * @param itemDataIncluded boolean value to indicate if item data included
	 */
    public StudentPerformanceReport(NavAppView view, StudentResultsModel results,
    boolean itemDataIncluded) {
        // The base constructor runs first, and resources are read only afterwards through
        // getNavAppResources.
        super(NAV_ID, view);

	ResultsId resultsId = results.getResultsId();
        NavAppResources r = getNavAppResources();

	AssessmentAnalysisModel aam = (AssessmentAnalysisModel)
	                                  view.getNavAppModel();

		// Set the detail name to be "<StudentId>       Score: <score>"

		String score = r.getString("PercentScore.name", "Score: ");

		// If the results hold no percentage score, the toString call below throws a
		// NullPointerException.
		Percentage studentPercentage =
             results.getStudentAssessmentPercentageScore();

		String percentage = score+studentPercentage.toString();

		// The detail name is the student ID, seven spaces, then the localized score label and the
		// percentage text.
		setDetailName(results.getStudentId()+"       "+percentage.toString());


	ResponseColumnDataTableModel tableModel =
		    new ResponseColumnDataTableModel(results,false);

	// With the footer row on, the summed footers on the score and maximum columns show the
	// student's total next to the total possible.
	tableModel.setFooterRowIncluded(true);
	javax.swing.SizeSequence minWidth =
	    new javax.swing.SizeSequence(100);

	javax.swing.SizeSequence maxWidth =
	    new javax.swing.SizeSequence(100);

	String colName = null;
	ItemNumColumn col = null;
	StudentResponseColumn rc = null;
	ItemScoreColumn ic = null;
	MaximumItemScoreColumn msc = null;
	int colIndex = 0;

	colName = r.getString("Column.ItemNum.name", "Item");
	col = new ItemNumColumn(colName, aam);
	tableModel.addColumn(col);
	minWidth.setSize(colIndex, 45);
	maxWidth.setSize(colIndex++, 45);

	colName = r.getString("Column.StudentResponse.name",
		                      "Response");
	rc = new StudentResponseColumn(colName);
	rc.setFooterRow(ItemNumColumn.ROW_BLANK);
	tableModel.addColumn(rc);
	minWidth.setSize(colIndex, 50);
	maxWidth.setSize(colIndex++, Integer.MAX_VALUE);

	colName = r.getString("Column.CorrectResponse.name",
		                      "Correct");
       	ReportCorrectResponseColumn crc = new
	    ReportCorrectResponseColumn(colName);
	crc.setFooterRow(CorrectResponseColumn.ROW_BLANK);
	tableModel.addColumn(crc);
	minWidth.setSize(colIndex, 50);
	maxWidth.setSize(colIndex++, Integer.MAX_VALUE);
	
	// Including the question column shifts the score and maximum columns from indices 3 and 4 to 4
	// and 5; colIndex follows this, so the width loop still lines up.
	if (itemDataIncluded) {
	    colName = r.getString("Column.QuestionData.name", "Question");
	    QuestionDataColumn qc = new QuestionDataColumn(colName);
	    qc.setFooterRow(QuestionDataColumn.ROW_BLANK);
	    tableModel.addColumn(qc);
	    minWidth.setSize(colIndex, 200);
	    maxWidth.setSize(colIndex++, Integer.MAX_VALUE);
	}

	colName = r.getString("Column.ItemScore.name", "Score");
	ic = new ItemScoreColumn(colName, aam, resultsId);
	// The score column's footer sums the item scores for this results set.
	ic.setFooterRow(ItemScoreColumn.ROW_SUM);
	tableModel.addColumn(ic);
	minWidth.setSize(colIndex, 40);
	maxWidth.setSize(colIndex++, 40);

	colName = r.getString("Column.MaximumItemScore.name", "Max");
	msc = new MaximumItemScoreColumn(colName,aam);
	msc.setFooterRow(MaximumItemScoreColumn.ROW_SUM);
	tableModel.addColumn(msc);
	minWidth.setSize(colIndex, 40);
	maxWidth.setSize(colIndex++, 40);

	// Rows are sorted by the item number column before the table is built.
	tableModel.setSortColumn(0);
	ReportTable table =
	    new ReportTable(tableModel, new AATReportTableCellRenderer());

	javax.swing.table.TableColumnModel colModel =
	    table.getColumnModel();

	// colIndex is 5 without item data and 6 with it, matching the number of columns added.
	for ( int i=0; i < colIndex; ++i) {
	    int min = minWidth.getSize(i);
	    int max = maxWidth.getSize(i);
	    javax.swing.table.TableColumn column =
		  colModel.getColumn(i);
	    column.setMinWidth(min);
	    column.setMaxWidth(max);
	}

	addReportComponent(table);

	if (itemDataIncluded &&
	          aam.getDocumentDataModel() != null) {
            addReportComponent(new CopyrightInfo(aam));
	}

    }

}
