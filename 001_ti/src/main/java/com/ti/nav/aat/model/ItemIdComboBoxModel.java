package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.item.ItemNumColumn;

/**
* Table model used for JComboBox'es.  Only displays the item number column.
*
*/
public class ItemIdComboBoxModel extends ItemColumnDataTableModel
{
  public ItemIdComboBoxModel(AssessmentAnalysisModel aam)
  {
    super(aam);
    addColumn(new ItemNumColumn("Item"));
    // Sorting on the only column orders the entries by item number.
    setSortColumn(0);    
  }
  
  public Object getElementAt(int sortedRowIndex)
  {
    // The index refers to sorted order.
    return getValueAt(sortedRowIndex, 0);
  }
}
