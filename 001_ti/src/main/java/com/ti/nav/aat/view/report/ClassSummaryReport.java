/*
 * Builds a class summary report with a row per student and a footer row, listing student ID,
 * per-item scores, total score and percentage. With item data, getEnd finds successive item ranges
 * and createTable builds one table per range, with a spacer pane between tables. Without item
 * data, one table without item columns is built. getEnd keeps progress in the done flag, so calls
 * must use increasing start values.
 */
package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.eps.report.ReportTextPane;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.column.results.StudentAssessmentPercentageScoreColumn;
import com.ti.nav.aat.model.column.results.StudentAssessmentScoreColumn;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

import javax.swing.SizeSequence;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ClassSummaryReport extends AnalysisReport
{
   private boolean itemDataIncluded;
   private boolean maskStudentName;
   /**
    * Read once in the constructor and shared by getEnd and createTable.
    */
   private AssessmentAnalysisModel aam;
   private NavAppResources r;
   private ItemId[] items;
   public static final int MAX_ITEM = 5;

   public static final String NAV_ID = "ClassSummary";

   public ClassSummaryReport(NavAppView view,boolean itemDataIncluded,
      boolean maskStudentName)
   {
	   super(NAV_ID, view);
      aam = (AssessmentAnalysisModel) view.getNavAppModel();
      this.itemDataIncluded = itemDataIncluded;
      this.maskStudentName = maskStudentName;
      r = getNavAppResources();
      items = aam.getItemIds();

      int start = 0;
      // Trace for 12 items, none explanations: getEnd(0) returns 5, so the first table covers
      // items 0 to 5. getEnd(6) returns 10. getEnd(11) returns 11 and sets done. getEnd(12)
      // returns -1, which ends the loop.
      int end = getEnd(start);
      // create a new report table unless the 
      // end position is -1 (no items left).   
      if (itemDataIncluded)
      {   
         // The loop runs only while end is positive; a single-item assessment gets 0 from the
         // first getEnd call, so no table is added.
         while(end>0)
         {
            ReportTable table = createTable(start,end);  
            if (table!=null)
            {
               addReportComponent(table);
               // insert something in between
               addReportComponent(new ReportTextPane("text/html", "\n\n\n"));
            }
            // Ends are inclusive, so the next range starts one past the previous end.
            start=end+1;
            end = getEnd(start);
         }
      }
      else
      {
         // createTable's bound check accepts items.length here; end is read only in the item loop,
         // which is skipped because itemDataIncluded is false.
         ReportTable table = createTable(start,items.length);  
         if (table!=null)
         {
            addReportComponent(table);
         }
      }
      // Add component copyright information
      if (itemDataIncluded && aam.getDocumentDataModel() != null)
      {
         addReportComponent(new CopyrightInfo(aam));
      }
   }
   
   // Get the end index of the items to be printed. Each table counts up to 
   // MAX_ITEM non-explanation items
   private int getEnd(int start)
   {
      ItemModel itemModel = null;
      int totalItem = items.length;
      int count = 0;
      int end = -1;
      // The loop stops before the last index, so the final item is reached only through the done
      // branch below.
      for (int i=start; i<totalItem-1; i++ )
      {
         itemModel =  aam.getItemModel(items[i]);
         if (!itemModel.isExplanation())
         {
            count ++;
         }
         // On the fifth counted item, end is start plus MAX_ITEM, less one unless start is 0; it
         // is computed from start, not from the index i.
         if (count == MAX_ITEM)
         {
            if (start==0)
            {
               end = count + start;
            }
            else
            {
               end = count + start - 1;
            }
            return end;
         }
      }
      // When the remaining counted items fall short of MAX_ITEM, the first such call returns the
      // last index and sets done; every later call returns -1.
      if (count < MAX_ITEM)
      {
         if (done)
         {
            end = -1;
            return end;
         }
         else
         {
            done = true;
            end = totalItem-1;
            return end;
         }
      }
      return end;
   }
   
   /**
    * False before the constructor body runs, and never reset, so each report hands out the final
    * range only once.
    */
   private boolean done = false;
   
   // create a new report table for the items between start and end
   private ReportTable createTable(int start, int end)
   {
      if (start >= 0 && end <= aam.getItemIds().length)
      {   
         String colName;
         StudentIdColumn c0;
         StudentAssessmentScoreColumn c7;
         StudentAssessmentPercentageScoreColumn c8;
         int colIndex = 0;
         
         ResultsColumnDataTableModel tableModel = 
            new ResultsColumnDataTableModel(aam, false, true);
   
         tableModel.setFooterRowIncluded(true);
   
         // Room for 256 width entries: the ID column, the item columns and two score columns.
         SizeSequence minWidth = new SizeSequence(256);
         SizeSequence maxWidth = new SizeSequence(256);
   
         colName = r.getString("Column.StudentId.name","StudentId");
         c0 = new StudentIdColumn(colName,aam);
         c0.maskStudentName(maskStudentName);
         c0.setFooterRow(StudentIdColumn.ROW_NUM_SCORED," Students");
         tableModel.addColumn(c0);
         minWidth.setSize(colIndex,70);
         maxWidth.setSize(colIndex++,200);
   
         if (itemDataIncluded)
         {   
            ItemModel itemModel = null;
            // Both bounds are inclusive; explanation items get no column, so a table can hold
            // fewer item columns than its range length.
            for (int i=start;i<=end;i++)
            {
               itemModel =  aam.getItemModel(items[i]);
               // only create columns for non-explanation items
               if (!itemModel.isExplanation())
               {   
                  StudentItemScoreColumn col = 
                     new StudentItemScoreColumn(aam,items[i]);
                  col.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
                  tableModel.addColumn(col);
                  minWidth.setSize(colIndex,40);
                  maxWidth.setSize(colIndex++,40);
               }   
            }
         }
   
         colName =
            r.getString("Column.StudentAssessmentScore.name","Score");
         c7 = new StudentAssessmentScoreColumn(colName,aam);
         c7.setFooterRow(StudentAssessmentScoreColumn.ROW_AVERAGE);
         tableModel.addColumn(c7);
         minWidth.setSize(colIndex,50);
         maxWidth.setSize(colIndex++,50);
   
         colName =
            r.getString("Column.StudentAssessmentPercentScore.name",
               "Percentage");
         c8 = new StudentAssessmentPercentageScoreColumn(colName,aam);
         c8.setFooterRow(StudentAssessmentPercentageScoreColumn.ROW_AVERAGE);
         tableModel.addColumn(c8);
         minWidth.setSize(colIndex,40);
         maxWidth.setSize(colIndex++,40);
   
         tableModel.setSortColumn(0);
         ReportTable table = new ReportTable(tableModel,
            new AATReportTableCellRenderer());
   
         // Adjust min and max table column widths
         TableColumnModel colModel = table.getColumnModel();
         // colIndex counts every column added above, so each stored width pair reaches its column.
         for (int i=0;i<colIndex;i++)
         {
            int min = minWidth.getSize(i);
            int max = maxWidth.getSize(i);
            TableColumn column = colModel.getColumn(i);
            column.setMinWidth(min);
            column.setMaxWidth(max);
         }
         return table;
      }
      return null;
   }
   
}
