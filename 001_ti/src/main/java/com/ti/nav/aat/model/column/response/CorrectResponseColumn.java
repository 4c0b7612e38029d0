package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Defines the column of each item's correct response: the answer key,
 * which the teacher may edit here.
 */
public class CorrectResponseColumn extends ResponseColumnData {

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public CorrectResponseColumn(String name) {
    super(name);
  }

  public Object getValue(StudentItemResponseModel responseModel) {
    return responseModel.getCorrectResponse();
  }

  public Class getColumnClass() {
    return String.class;
  }

  public boolean isCellEditable(Object rowData) {
    return true;
  }

  /**
   * Sets the correct response of the row's item.
   */
  public void setValue(StudentItemResponseModel rowData, Object value) {
    rowData.getItemModel().setCorrectResponse(value.toString());
  }
}
