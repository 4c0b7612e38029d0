/*
 * Builds the table of one student's item responses: eight columns, shown with a footer row. The
 * constructor hands the results and the AssessmentAnalysisModel to the base class, turns the
 * footer on, takes the resource bundle and then adds the columns in display order. The two score
 * columns depend on the student's ResultsId. setStudentResultsModel swaps the student, passes the
 * new id to those two columns and then notifies listeners. isCellEditable blocks editing on
 * explanation-item rows before falling back to the base rule.
 */
package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.response.CorrectAnswerColumn;
import com.ti.nav.aat.model.column.response.CorrectResponseColumn;
import com.ti.nav.aat.model.column.response.ItemNumColumn;
import com.ti.nav.aat.model.column.response.ItemScoreColumn;
import com.ti.nav.aat.model.column.response.MaximumItemScoreColumn;
import com.ti.nav.aat.model.column.response.PercentageScoreColumn;
import com.ti.nav.aat.model.column.response.StudentAnswerColumn;
import com.ti.nav.aat.model.column.response.StudentResponseColumn;
import com.ti.nav.model.NavAppResources;

/**
 * Table model of a student's item responses.
 *
 */
public class StudentTableModel extends ResponseColumnDataTableModel {

  /**
   * Prefix for every header resource key, for example StudentTableModel.Item.
   */
  private static final String NAV_ID = "StudentTableModel";
  private NavAppResources r;

  /**
   * Kept as fields because both columns hold a ResultsId that setStudentResultsModel replaces
   * later.
   */
  private ItemScoreColumn itemScoreColumn;
  private PercentageScoreColumn percentageScoreColumn;
  /**
   * Construct a student table model.
   * 
   * @param results The StudentResultsModel for the user.
   * @param aam The AssessmentAnalysisModel.
   */
  public StudentTableModel(StudentResultsModel results, 
                    AssessmentAnalysisModel aam) {
      super(results, aam);
      setFooterRowIncluded(true);
      // r must be set before initColumns, because every header label is read through it; calling
      // initColumns first would hit a null r.
      r = aam.getNavAppResources();
      initColumns();
  }

  /**
   * Initializes the column data for each column.
   */
  public void initColumns() {

    // With no results model, both score columns are built with a null ResultsId.
    ResultsId resultsId = null;
    if (results != null) {
      resultsId = results.getResultsId();
    }

    // Add the Item number column
    String colName = r.getString(NAV_ID + ".Item", "Item");
    // Columns are added in display order, so Item is index 0 and Percentage ends up at index 7.
    ItemNumColumn col = new ItemNumColumn(colName, aam);
    col.setFooterRow(ItemNumColumn.ROW_BLANK);
    this.addColumn(col);

    // Add the Student Response column
    colName = r.getString(NAV_ID + ".StudentResponse", "StudentResponse");
    StudentResponseColumn col1 = new StudentResponseColumn(colName);
    col1.setFooterRow(StudentResponseColumn.ROW_BLANK);
    addColumn(col1);

    // Add the CorrectResponse column.
    colName = r.getString(NAV_ID + ".CorrectResponse", "CorrectResponse");
    CorrectResponseColumn col2 = new CorrectResponseColumn(colName);
    col2.setFooterRow(CorrectResponseColumn.ROW_BLANK);
    addColumn(col2);

    // Add the StudentAnswer column.
    colName = r.getString(NAV_ID + ".StudentAnswer", "StudentAnswer");
    StudentAnswerColumn col3 = new StudentAnswerColumn(colName);
    col3.setFooterRow(StudentAnswerColumn.ROW_BLANK);
    addColumn(col3);

    // Add the CorrectAnswer column.
    colName = r.getString(NAV_ID + ".CorrectAnswer", "CorrectAnswer");
    CorrectAnswerColumn col4 = new CorrectAnswerColumn(colName);
    col4.setFooterRow(CorrectAnswerColumn.ROW_BLANK);
    addColumn(col4);

    // Add the StudentScore column.
    colName = r.getString(NAV_ID + ".StudentScore", "StudentScore");
    itemScoreColumn = new ItemScoreColumn(colName, aam, resultsId);
    // The three score columns get sum footers, while the text columns above get blank footer
    // cells.
    itemScoreColumn.setFooterRow(ItemScoreColumn.ROW_SUM);
    addColumn(itemScoreColumn);

    // Add the MaximumItemScore column.
    colName = r.getString(NAV_ID + ".MaximumItemScore", "MaximumItemScore");
    MaximumItemScoreColumn col5 = new MaximumItemScoreColumn(colName, aam);
    col5.setFooterRow(MaximumItemScoreColumn.ROW_SUM);
    addColumn(col5);

    // Add the Percentage column.
    colName = r.getString(NAV_ID + ".Percentage", "Percentage");
    percentageScoreColumn = new PercentageScoreColumn(colName, aam, resultsId);
    percentageScoreColumn.setFooterRow(PercentageScoreColumn.ROW_SUM);
    addColumn(percentageScoreColumn);

  }

  /**
   * Print the table to standard output.
   */
  public void printTable() {
    // Each cell is followed by " | ", including the last one, so a row holding 3 and "B" prints "3
    // | B | ". The buffer is reset after each print so rows do not pile up.
    String row = "";
    for (int i = 0; i < getRowCount(); i++) {
      for (int j = 0; j < getColumnCount(); j++) {
        row += getValueAt(i,j) + " | ";
      }
      System.out.println(row);
      row = "";
    }
    return;
  }

  /**
   * Set the StudentResultsModel.
   * 
   * @param results The StudentResultsModel.
   */
  public void setStudentResultsModel(StudentResultsModel results) {
    // The base class takes the new results first, and only then is the id read. Listeners are
    // fired last, after both score columns carry the new id.
    super.setStudentResultsModel(results);
    ResultsId resultsId = null;
    if (results != null) {
      resultsId = this.results.getResultsId();
    }
    itemScoreColumn.setResultsId(resultsId);
    percentageScoreColumn.setResultsId(resultsId);
    fireTableDataChanged();
  }

  /**
   * {@inheritDoc}
   */
  public boolean isCellEditable(int sortedRowIndex, int columnIndex) {
    // Negative indexes and summary rows are never cast to StudentItemResponseModel and go straight
    // to the base rule.
    if (sortedRowIndex >= 0 && !isSummaryRow(sortedRowIndex)) {
      StudentItemResponseModel sirm = 
        (StudentItemResponseModel)getRow(sortedRowIndex);
      if (sirm != null && sirm.getItemModel() != null) {
        // For Explanation items, the cell is not editable
        if (sirm.getItemModel().isExplanation()) {
          return false;
        }
      }
    }
    return super.isCellEditable(sortedRowIndex, columnIndex);
  }
}
