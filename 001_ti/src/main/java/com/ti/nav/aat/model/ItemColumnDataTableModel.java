package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.ItemColumnData;

import java.util.ArrayList;
import java.util.List;

/**
* A table model object that is based on an AssessmentAnalysisModel object.
*
*/
public class ItemColumnDataTableModel extends ColumnDataTableModel 
  implements AnalysisModelListener
{
   AssessmentAnalysisModel aam;
   
   /**
    * 
    * @param aam AssessmentAnalysisModel
    */
   public ItemColumnDataTableModel(AssessmentAnalysisModel aam) 
   {
      this(aam, true);
   }
   
   /**
    * 
    * @param aam AssessmentAnalysisModel
    * @param autoUpdate set to true if this model should listen for changes in 
    * the AssessmentAnalysisModel.
    */   
   public ItemColumnDataTableModel(AssessmentAnalysisModel aam, boolean autoUpdate) 
   {
      this.aam = aam;
      
      // Without autoUpdate the rows are a snapshot, and the listener methods below are never
      // called.
      if (autoUpdate)
      {
         aam.addAnalysisModelListener(this);
      }
      
      setRows(aam.getItemModels().toArray());
    }
    
    /**
     * @param aam AssessmentAnalysisModel
     * @param autoUpdate set to true if this model should listen for changes in 
     * the AssessmentAnalysisModel.
     * @param includeItemData set to true if you want to include Item Data
     */   
    public ItemColumnDataTableModel(
       AssessmentAnalysisModel aam, boolean autoUpdate, boolean includeItemData) 
    {
      this.aam = aam;
      
      if (autoUpdate)
      {
        aam.addAnalysisModelListener(this);
      }
      
      if (!includeItemData)
      {
        setRowsExcludeInfo(aam.getItemModels().toArray());
      }
      else
      {
        setRows(aam.getItemModels().toArray());
      }
    }
    
    /**
     * Drops explanation items, leaving only items that can be answered.
     */
    protected void setRowsExcludeInfo(Object[] rows)
    {
		  List temp = new ArrayList();
		  for (int i = 0; i < rows.length; i++)
		  {
		  	if ( ! ((ItemModel) rows[i]).isExplanation())
		  	{
		  	  temp.add(rows[i]);
		  	}
		  }
		  super.setRows(temp.toArray());
    }
    
    /**
     * Returns the ItemModel at the given sorted row.
     */
    public ItemModel getItemModel(int sortedRowIndex)
    {
      return (ItemModel)getRow(sortedRowIndex);
    }
    
    public void itemModelAdded(AnalysisModelEvent evt)
    {
      // The event gives an unsorted index, and it is passed on as one.
      int unsortedRowIndex = evt.getRowNum();
      Object rowData = evt.getItemModel();
      addRow(unsortedRowIndex, rowData);
    }
    
    public void itemModelRemoved(AnalysisModelEvent evt)
    {
      int unsortedRowIndex = evt.getRowNum();
      removeRow(unsortedRowIndex);
    }
    
    public void studentResultsModelAdded(AnalysisModelEvent evt)
    {
      // Student changes alter cell values but not the item rows, so a refresh is enough.
      fireTableDataChanged();
    }
    public void studentResultsModelRemoved(AnalysisModelEvent evt)
    {
      fireTableDataChanged();
    }
    
    public void analysisDataChanged(AnalysisModelEvent evt)
    {
      // Re-sort before notifying, because changed data may move rows under the current sort
      // column.
      sort();
      fireTableDataChanged();
    }
  
    public void assignmentChanged(AnalysisModelEvent evt)
    {
      sort();
      fireTableDataChanged();
    }
    
    /**
     * ItemColumnDataTableModel only accepts ItemColumnData type columns.
     * @see com.ti.nav.aat.model.ColumnDataTableModel#addColumn(ColumnData, int)
     */
    public void addColumn(ColumnData column, int index)
    {
      // Any other column type throws ClassCastException.
      if (column instanceof ItemColumnData)
      {
        super.addColumn(column, index);
      }
      else throw new ClassCastException("column parameter of type "+column.getClass().getName()
                                       +" must be an ItemColumnData object");
    }
}
