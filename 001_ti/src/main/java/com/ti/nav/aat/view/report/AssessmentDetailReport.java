package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemColumnDataTableModel;
import com.ti.nav.aat.model.column.item.ItemNumColumn;
import com.ti.nav.aat.model.column.item.QuestionDataColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

import javax.swing.SizeSequence;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AssessmentDetailReport extends AnalysisReport
{
   public static final String NAV_ID = "AssessmentDetail";
  
   public AssessmentDetailReport(NavAppView view)
   {
      super(NAV_ID,view);
      NavAppResources r = getNavAppResources();
      AssessmentAnalysisModel aam = 
            (AssessmentAnalysisModel)view.getNavAppModel();
      ItemColumnDataTableModel tableModel = 
            new ItemColumnDataTableModel(aam,false);
      
      String colName;
      ItemNumColumn c1;
      QuestionDataColumn c2;
      int colIndex = 0;
      
      // Keep track of the min and max column widths so that the columns can
      // be resized once the table is created.
      SizeSequence minWidth = new SizeSequence(100);
      SizeSequence maxWidth = new SizeSequence(100);
      
      colName = r.getString("Column.ItemNum.name","ItemNum");
      c1 = new ItemNumColumn(colName);
      // No summary is needed for the item number, so the footer is blank.
      c1.setFooterRow(ItemNumColumn.ROW_BLANK);
      tableModel.addColumn(c1);
      // The item number column is fixed at 40 pixels; the question column takes the remaining
      // width.
      minWidth.setSize(colIndex,40);
      maxWidth.setSize(colIndex++,40);
      
      colName = r.getString("Column.QuestionData.name","QuestionData");
      c2 = new QuestionDataColumn(colName);
      tableModel.addColumn(c2);
      minWidth.setSize(colIndex,200);
      maxWidth.setSize(colIndex++,Integer.MAX_VALUE);
      
      // Rows are ordered by the item number column.
      tableModel.setSortColumn(0);
      ReportTable table = new ReportTable(tableModel,
      new AATReportTableCellRenderer());
      
      // Adjust min and max table column widths
      TableColumnModel colModel = table.getColumnModel();
      for (int i=0;i<colIndex;i++)
      {
         int min = minWidth.getSize(i);
         int max = maxWidth.getSize(i);
         TableColumn column = colModel.getColumn(i);
         column.setMinWidth(min);
         column.setMaxWidth(max);
      }

      // Hide the table header
      table.setTableHeaderVisible(false);
      
      addReportComponent(table);

      // Add component copyright information
      addReportComponent(new CopyrightInfo(aam));
   }
}
