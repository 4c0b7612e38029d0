package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTable;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemAnalysisByResponseTableModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.column.report.NumberOfStudentsColumn;
import com.ti.nav.aat.model.column.report.PercentageColumn;
import com.ti.nav.aat.model.column.report.ResponseIdColumn;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;
import com.ti.nav.aat.view.AATReportTableCellRenderer;
import com.ti.nav.aat.view.AnalysisReport;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;

import javax.swing.SizeSequence;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ItemAnalysisByResponseReport extends AnalysisReport
{
   public static final String NAV_ID = "ItemAnalysisByResponse";

   /**
    * Holds the item data pane for the item the array constructor is processing; it is assigned
    * only when item data is included, so otherwise it stays null when handed to the item number
    * pane.
    */
   private ItemDataTextPane itemPane;
   
   public ItemAnalysisByResponseReport(NavAppView view, ItemId itemId,
      boolean itemDataIncluded)
   {
      super(NAV_ID,view);
      NavAppResources r = getNavAppResources();
      AssessmentAnalysisModel aam = 
            (AssessmentAnalysisModel)view.getNavAppModel();
      ItemModel itemModel = aam.getItemModel(itemId);
      // The item's question number becomes the report's detail name.
      setDetailName(itemModel.getQuestionNum());
      ItemAnalysisByResponseTableModel tableModel = 
            new ItemAnalysisByResponseTableModel(aam,itemId);
      
      tableModel.setHeaderRowIncluded(false);
      tableModel.setFooterRowIncluded(true);
      
      String colName;
      ResponseIdColumn c0;
      NumberOfStudentsColumn c1;
      PercentageColumn c2;
      int colIndex = 0;
      
      SizeSequence minWidth = new SizeSequence(100);
      SizeSequence maxWidth = new SizeSequence(100);

      colName = r.getString("Column.ResponseId.name","Response");
      c0 = new ResponseIdColumn(colName);
      // The response column's footer shows a count followed by " Items".
      c0.setFooterRow(StudentIdColumn.ROW_NUM_SCORED," Items");
      tableModel.addColumn(c0);
      minWidth.setSize(colIndex,70);
      // The response column is at least 70 pixels and unbounded, so it takes spare width; the
      // count and percentage columns are capped at 200.
      maxWidth.setSize(colIndex++,Integer.MAX_VALUE);

      colName = r.getString("Column.NoOfStudents.name","No Of Students");
      c1 = new NumberOfStudentsColumn(colName);
      tableModel.addColumn(c1);
      minWidth.setSize(colIndex,35);
      maxWidth.setSize(colIndex++,200);

      colName = r.getString("Column.PercentageStudents.name","% of Students");
      c2 = new PercentageColumn(colName);
      c2.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
      tableModel.addColumn(c2);
      minWidth.setSize(colIndex,95);
      maxWidth.setSize(colIndex++,200);

      // Rows are ordered by the response column.
      tableModel.setSortColumn(0);
      ReportTable table = new ReportTable(tableModel,
         new AATReportTableCellRenderer());
      
      // Adjust min and max table column widths
      TableColumnModel colModel = table.getColumnModel();
      // Widths are applied only after the ReportTable has built its column model, at the indexes
      // they were stored under.
      for (int i=0;i<colIndex;i++)
      {
         int min = minWidth.getSize(i);
         int max = maxWidth.getSize(i);
         TableColumn column = colModel.getColumn(i);
         column.setMinWidth(min);
         column.setMaxWidth(max);
      }

      // Add the item panel, only for unmasked version
      if (itemDataIncluded)
      {
         // Added before the table, so the item data appears above the response counts.
         addReportComponent(new ItemDataTextPane(itemModel, true, true));
      }
      
      addReportComponent(table);
      
      if (itemDataIncluded && aam.getDocumentDataModel() != null)
      {
         // Add component copyright information, only for the unmasked report
         addReportComponent(new CopyrightInfo(aam));
      }
   }
   
   /**
    * Builds the Item Analysis By Response report for every given item
    * in the assessment. 
    * @param view the view providing the analysis model
    * @param items the items to report on
    * @param itemDataIncluded whether item data is shown
    */
   public ItemAnalysisByResponseReport(NavAppView view,ItemId[] items,
      boolean itemDataIncluded)
   {
      // One full section is added per item in array order; an empty array adds no components here.
      super(NAV_ID,view);
      NavAppResources r = getNavAppResources();
      
      for (int k=0; k<items.length; k++)
      {
         ItemId itemId = items[k];
         
         AssessmentAnalysisModel aam = 
               (AssessmentAnalysisModel)view.getNavAppModel();
         ItemModel itemModel = aam.getItemModel(itemId);
         
         if (itemDataIncluded)
         {
            // A new pane is made per item and replaces the previous one in the field.
            itemPane = new ItemDataTextPane(itemModel, true, true);
         }
         
         // The item number pane is added first for every item, whether or not item data is shown,
         // and gets the current item pane, or null without item data.
         addItemNumberToReport(itemModel.getQuestionNum(), itemDataIncluded, 
            itemPane);
         
         ItemAnalysisByResponseTableModel tableModel = 
               new ItemAnalysisByResponseTableModel(aam,itemId);
         
         tableModel.setHeaderRowIncluded(false);
         tableModel.setFooterRowIncluded(true);
         
         String colName;
         ResponseIdColumn c0;
         NumberOfStudentsColumn c1;
         PercentageColumn c2;
         int colIndex = 0;
         
         SizeSequence minWidth = new SizeSequence(100);
         SizeSequence maxWidth = new SizeSequence(100);
   
         colName = r.getString("Column.ResponseId.name","Response");
         c0 = new ResponseIdColumn(colName);
         c0.setFooterRow(StudentIdColumn.ROW_NUM_SCORED," Items");
         tableModel.addColumn(c0);
         minWidth.setSize(colIndex,70);
         maxWidth.setSize(colIndex++,Integer.MAX_VALUE);
   
         colName = 
            r.getString("Column.NoOfStudents.name","No Of Students");
         c1 = new NumberOfStudentsColumn(colName);
         tableModel.addColumn(c1);
         minWidth.setSize(colIndex,35);
         maxWidth.setSize(colIndex++,200);
   
         colName = 
            r.getString("Column.PercentageStudents.name","% of Students");
         c2 = new PercentageColumn(colName);
         c2.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
         tableModel.addColumn(c2);
         minWidth.setSize(colIndex,95);
         maxWidth.setSize(colIndex++,200);
   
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
   
         if (itemDataIncluded)
         {
            addReportComponent(itemPane);
         }
         
         addReportComponent(table);
         
         if (itemDataIncluded && aam.getDocumentDataModel() != null)
         {
            // Add component copyright information, 
            // only for the unmasked report
            addReportComponent(new CopyrightInfo(aam));
         }
      }
   }
   
   /**
    * Wraps the item number text, the item data flag and the pane in an ItemNumberTextPane and
    * appends it as the next report component.
    */
   public void addItemNumberToReport(String colName, 
      boolean itemData,ItemDataTextPane itemPane)
   {
      ItemNumberTextPane iPane = 
         new ItemNumberTextPane(colName, itemData, itemPane);
      addReportComponent(iPane);
   }
}
