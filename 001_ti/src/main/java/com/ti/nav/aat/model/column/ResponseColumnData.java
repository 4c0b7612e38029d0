/*
 * Base for columns whose rows are StudentItemResponseModel objects. The untyped getValue and
 * setValue cast the row and dispatch to typed versions, and the typed setValue ignores the value
 * unless a subclass overrides it.
 */
package com.ti.nav.aat.model.column;

import com.ti.nav.aat.model.AbstractColumnData;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;

public abstract class ResponseColumnData extends AbstractColumnData {

  public ResponseColumnData(String name) {
    super(name);
  }

  // Delegates to the typed getValue of sub classes.
  public Object getValue(Object rowData) {
    return getValue((StudentItemResponseModel)rowData);
  }

  abstract public Object getValue(StudentItemResponseModel 
                                         responseModel);

  // Delegates to the typed setValue.
  public final void setValue(Object rowData, Object value) {
    setValue((StudentItemResponseModel)rowData, value);
  }
  
  public void setValue(StudentItemResponseModel rowData, Object value) {
    // Does nothing.
  }

  public boolean isCellDisabled(Object rowData) {
    StudentItemResponseModel responseModel = (StudentItemResponseModel)rowData;
    ItemModel itemModel = responseModel.getItemModel();
    // A response with no item model counts as scored, so its cells stay enabled instead of failing
    // on a null item.
    boolean scored = itemModel == null || itemModel.getScored();
    return !scored;
  }
  
}
