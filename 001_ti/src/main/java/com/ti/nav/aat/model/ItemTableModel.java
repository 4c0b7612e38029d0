/*
 * Builds a table with one row per student for a single item, with a header row and a footer row
 * around the student rows. The constructor builds four columns. The response, answer and score
 * columns each hold the current ItemId. setItemModel points all three at a new item and then fires
 * a single data-changed event. Cells are read-only while the item is an explanation item.
 */
package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.results.StudentAnswerColumn;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.aat.model.column.results.StudentItemScoreColumn;
import com.ti.nav.aat.model.column.results.StudentResponseColumn;
import com.ti.nav.model.NavAppResources;

/**
* Table model that displays student responses for one item.
*
*/
public class ItemTableModel extends ResultsColumnDataTableModel
{
   private static final String NAV_ID = "ItemTableModel";
   
   private NavAppResources r;
   private ItemModel itemModel;
   private StudentResponseColumn studentResponseColumn;
   private StudentAnswerColumn studentAnswerColumn;
   private StudentItemScoreColumn studentItemScoreColumn;
   
   public ItemTableModel(ItemModel im, AssessmentAnalysisModel aam)
   {
      super(aam);
      setHeaderRowIncluded(true);
      setFooterRowIncluded(true);
      
      // Must be set before initColumns runs, because the column titles and header text are read
      // from these resources.
      r = aam.getNavAppResources();
      
      itemModel = im;
      initColumns(im);
   }
  
   /**
    * Loads the table with the student responses/scores for the specified item.
    */    
   public void setItemModel(ItemModel im)
   {
      // Works by identity, so passing the current instance does nothing. Passing null gives all
      // three columns a null ItemId.
      if (im != this.itemModel)
      {
         ItemId itemId = null;
         this.itemModel = im;
         
         if (im != null)
         {
           itemId = im.getItemId();
         }
  
         // All three columns are switched before the single fireTableDataChanged, so listeners
         // never see a mix of two items.
         studentAnswerColumn.setItemId(itemId);
         studentResponseColumn.setItemId(itemId);
         studentItemScoreColumn.setItemId(itemId);
         
         fireTableDataChanged();
      }
   }
  
   //column titles    
   private void initColumns(ItemModel im)
   {
     ItemId itemId = null;
     
     if (im != null)
     {
        itemId = im.getItemId();
     }
 
     // The two-argument getString supplies a fallback text. The units string read below is looked
     // up without one.
     String colName = r.getString("ItemTableModel.Student", "Student");
     String headerText = r.getString("Header.text", "Answer Key:");
     StudentIdColumn col = new StudentIdColumn(colName, aam);
     String colUnits = r.getString("ItemTableModel.Total");
     // The student column puts fixed header text in the header row and the ROW_NUM_SCORED value
     // with the units text in the footer row.
     col.setHeaderRow(StudentIdColumn.ROW_FIXED, headerText);
     col.setFooterRow(StudentIdColumn.ROW_NUM_SCORED, colUnits);
     addColumn(col);
 
     colName = r.getString("ItemTableModel.StudentResponse", "StudentResponse");
     studentResponseColumn = new StudentResponseColumn(colName, aam, itemId);
     studentResponseColumn.setHeaderRow(StudentResponseColumn.ROW_CORRECT);
     studentResponseColumn.setFooterRow(StudentResponseColumn.ROW_BLANK);
     addColumn(studentResponseColumn);
 
     colName = r.getString("ItemTableModel.StudentAnswer", "StudentAnswer");
     studentAnswerColumn = new StudentAnswerColumn(colName, aam, itemId);
     studentAnswerColumn.setHeaderRow(StudentAnswerColumn.ROW_CORRECT);
     studentAnswerColumn.setFooterRow(StudentAnswerColumn.ROW_BLANK);
     addColumn(studentAnswerColumn);
       
     colName = r.getString("ItemTableModel.Score", "Score");
     studentItemScoreColumn = new StudentItemScoreColumn(colName, aam, itemId);
     studentItemScoreColumn.setHeaderRow(StudentItemScoreColumn.ROW_MAX);
     studentItemScoreColumn.setFooterRow(StudentItemScoreColumn.ROW_AVERAGE);
     addColumn(studentItemScoreColumn);        
   }
  
   /**
    * This method is used for debugging purposes.  
    */
   public void printTable()
   {
     String row = "";
     for (int i = 0; i < getRowCount(); i++)
     {
       for (int j = 0; j < getColumnCount(); j++)
       {
          // Each row's cells are joined with " | ". The row string is printed to standard output
          // and then reset for the next row.
          row = (new StringBuffer().append(row).append(getValueAt(i, j))
                                          .append(" | ")).toString();
       }
       System.out.println(row);
       row = "";
     }
   }
 
   public boolean isCellEditable(int sortedRowIndex, int columnIndex)
   {
     // prevent editing for explanation items.
     if (itemModel != null && itemModel.isExplanation()) return false;
     
     return super.isCellEditable(sortedRowIndex, columnIndex);
   }    
}
