package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Defines the column of the student's response to each item.
 */
public class StudentResponseColumn extends ResponseColumnData {

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public StudentResponseColumn(String name) {
    super(name);
  }

  public Object getValue(StudentItemResponseModel responseModel) {
    if (responseModel.getItemModel() != null &&
        responseModel.getItemModel().isExplanation()) {
      return "";
    }
    return responseModel.getStudentResponse();
  }

  public Class getColumnClass() {
    return String.class;
  }
}
