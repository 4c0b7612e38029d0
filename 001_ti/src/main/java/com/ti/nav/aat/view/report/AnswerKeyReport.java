package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemColumnDataTableModel;
import com.ti.nav.aat.model.column.item.CorrectAnswerColumn;
import com.ti.nav.aat.model.column.item.ItemNumColumn;
import com.ti.nav.aat.model.column.item.MaxScoreColumn;
import com.ti.nav.aat.model.column.item.QuestionDataColumn;
import com.ti.nav.aat.model.column.item.ReportCorrectAnswerColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

import javax.swing.SizeSequence;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AnswerKeyReport extends AnalysisReport
{
   public static final String NAV_ID = "AnswerKey";

   public AnswerKeyReport(NavAppView view, boolean itemDataIncluded)
   {
      super(NAV_ID,view);
      NavAppResources r = getNavAppResources();
      AssessmentAnalysisModel aam = 
            (AssessmentAnalysisModel)view.getNavAppModel();
      ItemColumnDataTableModel tableModel = null;
      
      //set up table
      if (itemDataIncluded)
      {
         tableModel = new ItemColumnDataTableModel(aam,false,true);
      }
      else
      {
         tableModel = new ItemColumnDataTableModel(aam,false,false);
      }
      // The footer row holds the footer label in one column and the ROW_SUM value under the
      // maximum score column.
      tableModel.setFooterRowIncluded(true);
      
      String colName;
      ItemNumColumn c1;
      QuestionDataColumn c2;
      ReportCorrectAnswerColumn c3;
      MaxScoreColumn c4;
      int colIndex = 0;
      // The label goes in the question data column when that column exists, otherwise in the
      // correct answer column, so exactly one column shows it.
      String footer = r.getString("footer",
         "Maximum Assessment Score:");
      
      // Keep track of the min and max column widths so that the columns can
      // be resized once the table is created.
      SizeSequence minWidth = new SizeSequence(100);
      SizeSequence maxWidth = new SizeSequence(100);
      
      colName = r.getString("Column.ItemNum.name","ItemNum");
      c1 = new ItemNumColumn(colName);
      c1.setFooterRow(ItemNumColumn.ROW_BLANK);
      tableModel.addColumn(c1);
      // Equal minimum and maximum pin the item number column to 45 pixels; the colIndex++ in the
      // second call moves to the next index only after both widths are stored.
      minWidth.setSize(colIndex,45);
      maxWidth.setSize(colIndex++,45);
      
      // For the unmasked version add the question data column and title
      if (itemDataIncluded)
      {
         setReportTitle(r.getString("title2"));
         
         colName = r.getString("Column.QuestionData.name","QuestionData");
         c2 = new QuestionDataColumn(colName);
         c2.setFooterRow(QuestionDataColumn.ROW_FIXED,footer);
         tableModel.addColumn(c2);
         minWidth.setSize(colIndex,200);
         maxWidth.setSize(colIndex++,Integer.MAX_VALUE);
      }
      
      colName = r.getString("Column.CorrectAnswer.name","CorrectAnswer");
      c3 = new ReportCorrectAnswerColumn(colName);
      // For the masked report the footer text goes in the correct answer 
      // column instead of the question column.
      if (!itemDataIncluded)
      {
         c3.setFooterRow(CorrectAnswerColumn.ROW_FIXED,footer);
      }
      tableModel.addColumn(c3);
      minWidth.setSize(colIndex,100);
      // With question data present, the answer column is capped at 200 so the unbounded question
      // column takes the spare width; in the masked layout the answer column is the unbounded one
      // instead.
      maxWidth.setSize(colIndex++,
         itemDataIncluded ? 200 : Integer.MAX_VALUE);
      
      colName = r.getString("Column.MaxScore.name","MaxScore");
      c4 = new MaxScoreColumn(colName,aam);
      c4.setFooterRow(MaxScoreColumn.ROW_SUM);
      tableModel.addColumn(c4);
      minWidth.setSize(colIndex,70);
      maxWidth.setSize(colIndex++,70);
      
      tableModel.setSortColumn(0);
      ReportTable table = new ReportTable(tableModel,
         new AATReportTableCellRenderer());

      // Adjust min and max table column widths
      TableColumnModel colModel = table.getColumnModel();
      // colIndex now equals the number of columns added, 3 masked or 4 unmasked, and each width
      // pair is applied at the index it was stored under.
      for (int i=0;i<colIndex;i++)
      {
         int min = minWidth.getSize(i);
         int max = maxWidth.getSize(i);
         TableColumn column = colModel.getColumn(i);
         column.setMinWidth(min);
         column.setMaxWidth(max);
      }
      
      addReportComponent(table);
      
      if (itemDataIncluded && aam.getDocumentDataModel() != null)
      {
         // Add component copyright information, only for the unmasked report
         addReportComponent(new CopyrightInfo(aam));
      }
   }
}
