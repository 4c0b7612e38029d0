/*
 * Base for columns whose rows are ItemModel objects: the untyped getValue casts the row and hands
 * it to the typed getValue of subclasses.
 */
package com.ti.nav.aat.model.column;

import com.ti.nav.aat.model.AbstractColumnData;
import com.ti.nav.aat.model.ItemModel;

public abstract class ItemColumnData extends AbstractColumnData {

  public ItemColumnData(String name) {
    super(name);
  }

  // Delegates to the typed getValue of sub classes.
  public Object getValue(Object rowData) {
    return getValue((ItemModel)rowData);
  }

  abstract public Object getValue(ItemModel 
                                         itemModel);

  public boolean isCellDisabled(Object rowData) {
    // A row that is not an ItemModel throws ClassCastException here.
    ItemModel itemModel = (ItemModel)rowData;
    // Cells of unscored items are disabled.
    return !itemModel.getScored();
  }
  
}
