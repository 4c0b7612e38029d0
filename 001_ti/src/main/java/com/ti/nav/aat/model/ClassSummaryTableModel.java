package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.results.AssignmentTypeColumn;
import com.ti.nav.aat.model.column.results.DeviceFileNameColumn;
import com.ti.nav.aat.model.column.results.DeviceIdColumn;
import com.ti.nav.aat.model.column.results.MarginColumn;
import com.ti.nav.aat.model.column.results.StudentAssessmentPercentageScoreColumn;
import com.ti.nav.aat.model.column.results.StudentAssessmentScoreColumn;
import com.ti.nav.aat.model.column.results.StudentExcludedColumn;
import com.ti.nav.aat.model.column.results.StudentIconColumn;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;
import com.ti.nav.model.NavAppResources;

import java.util.Iterator;

/* This class is a the table model for the class summary panel,
* in which the summary of the results is displayed.
*/

public class ClassSummaryTableModel extends ResultsColumnDataTableModel {

   private static final String NAV_ID = "ClassSummaryTableModel";

   private NavAppResources r;


/**
* Creates a new instance of ClassSummaryTableModel with the specified
* analysis model.
* @param aam Assessment Analysis Model.
*/

   public ClassSummaryTableModel(AssessmentAnalysisModel aam) {
      super(aam);
      setFooterRowIncluded(true);
      setHeaderRowIncluded(true);
      setExtendedFooterRowIncluded(true);
      r = aam.getNavAppResources();
      initColumns();
   }

/**
* This method is called when the item model is added.
*/

   public void itemModelAdded(AnalysisModelEvent evt) {
     super.itemModelAdded(evt);
     addColumn(evt.getItemModel());
   }

/**
* This method is called when the item model is removed.
*/

   public void itemModelRemoved(AnalysisModelEvent evt) {
      super.itemModelRemoved(evt);
      removeColumn(evt.getItemModel());
   }

/**
* This method adds the column to the table to display the result for the item.
*/

   private void addColumn(ItemModel itemModel) {

      /*
    *  -4 to insert before the trailing columns:
    *     second margin,
    *     student assessment score,
    *     student assessment percentage and
    *     student excluded
    */

      int count = getColumnCount();
      int index = count - 4;

      if (!itemModel.isExplanation()) {
         StudentItemScoreColumn col =
               new StudentItemScoreColumn(itemModel.
                                          getQuestionNum(),
                                          aam,
                                          itemModel.
                                          getItemId());
         col.setHeaderRow(StudentItemScoreColumn.ROW_MAX);
         col.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
         col.setExtendedFooterRow(StudentItemScoreColumn.
		EXCLUDED);
         addColumn(col, index);
      }
   }

/**
* This method is called when any column has to be removed.
*/

   private void removeColumn(ItemModel itemModel) {

      /*
    *   The item's own score column, between the leading columns and the
    *   4 trailing columns:
    *     second margin,
    *     student assessment score,
    *     student assessment percentage and
    *     student excluded;
    *   an explanation item has none.
    */

      int count = getColumnCount();
      int index = -1;
      for (int i = 6; i < count - 4; i++) {
         if (getColumn(i) instanceof StudentItemScoreColumn && itemModel.getItemId().
             equals(((StudentItemScoreColumn) getColumn(i)).getItemId())) {
            index = i;
         }
      }

      /*
    *   Columns 0 to 5 are associated with Student Icon, Username,
    *   DeviceID, AssignmentType, FileName and Margin they must not be
    *   removed.
    */

      if (index >= 6) {
         removeColumn(index);
      }
   }

/**
 * This method creates the table's columns, with one score column for
 * each item that is not an explanation.
 */

   public void initColumns() {

      String colName = r.getString("ClassSummaryTableModel.StudentIcon", " ");
      StudentIconColumn col = new StudentIconColumn(colName);
      col.setHeaderRow(StudentIconColumn.ROW_FIXED, " ");
      col.setFooterRow(StudentIconColumn.ROW_FIXED, " ");
      col.setExtendedFooterRow(StudentIconColumn.ROW_FIXED, " ");
      addColumn(col);

      colName = r.getString("ClassSummaryTableModel.UserName", "UserName");
      StudentIdColumn col2 = new StudentIdColumn(colName, aam);
      colName = r.getString("ClassSummaryTableModel.MaximumScore", "MaximumScore");
      col2.setHeaderRow(StudentIdColumn.ROW_FIXED, colName);
      colName = r.getString("ClassSummaryTableModel.Total");
      col2.setFooterRow(StudentIdColumn.ROW_NUM_SCORED, colName);
      colName = r.getString("ClassSummaryTableModel.ExcludeItem", "ExcludeItem");
      col2.setExtendedFooterRow(StudentIdColumn.EXCLUDE_ITEM, colName);
      addColumn(col2);

      colName = r.getString("ClassSummaryTableModel.DeviceId", "DeviceID");
      DeviceIdColumn col3 = new DeviceIdColumn(colName, aam);
      addColumn(col3);

      colName = r.getString("ClassSummaryTableModel.AssignmentType", "AssignmentType");
      AssignmentTypeColumn col4 = new AssignmentTypeColumn(colName, aam);
      addColumn(col4);

      colName = r.getString("ClassSummaryTableModel.DeviceFileName", "DeviceFileName");
      DeviceFileNameColumn col5 = new DeviceFileNameColumn(colName, aam);
      addColumn(col5);

      colName = r.getString("ClassSummaryTableModel.Margin1", " ");
      MarginColumn col7 = new MarginColumn(colName, aam);
      addColumn(col7);

      Iterator it = aam.getItemModels().iterator();

      while (it.hasNext()) {

         ItemId itemId = ((ItemModel)it.next()).getItemId();
         ItemModel itemModel = aam.getItemModel(itemId);

         if (!itemModel.isExplanation()) {
            StudentItemScoreColumn col6 = new StudentItemScoreColumn(itemModel.getQuestionNum(), aam, itemId);
            col6.setHeaderRow(StudentItemScoreColumn.ROW_MAX);
            col6.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
            col6.setExtendedFooterRow(StudentItemScoreColumn.
			EXCLUDED);
            addColumn(col6);
         }
      }

      colName = r.getString("ClassSummaryTableModel.Margin2", " ");
      MarginColumn col8 = new MarginColumn(colName, aam);
      addColumn(col8);

      colName = r.getString("ClassSummaryTableModel.RawScore", "RawScore");
      StudentAssessmentScoreColumn col9 = null;
      col9 = new StudentAssessmentScoreColumn(colName, aam);
      col9.setHeaderRow(StudentAssessmentScoreColumn.ROW_MAX);
      col9.setFooterRow(StudentAssessmentScoreColumn.ROW_AVERAGE);
      addColumn(col9);

      colName = r.getString("ClassSummaryTableModel.Percent", "Percent");
      StudentAssessmentPercentageScoreColumn col10 = null;
      col10 = new StudentAssessmentPercentageScoreColumn(colName, aam);
      colName = r.getString("ClassSummaryTableModel.100", "100%");
      col10.setHeaderRow(StudentAssessmentPercentageScoreColumn.ROW_FIXED, colName);
      col10.setFooterRow(StudentAssessmentPercentageScoreColumn.ROW_AVERAGE);
      addColumn(col10);

      colName = r.getString("ClassSummaryTableModel.Exclude", "Exc.");
      StudentExcludedColumn col11 = new StudentExcludedColumn(colName);
      addColumn(col11);

   }

/**
 * This method prints the complete row and column model for debugging purposes.
 */

   public void printTable() {

      String row = "";

      for (int i = 0; i < getRowCount(); i++) {

         for (int j = 0; j < getColumnCount(); j++) {
            row += getValueAt(i, j) + " | ";
         }

         System.out.println(row);
         row = "";
      }
   }
}
