package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Defines the column of the student's answer to each item: the text of
 * the choices the student's response names.
 */
public class StudentAnswerColumn extends ResponseColumnData {

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public StudentAnswerColumn(String name) {
    super(name);
  }

  public Object getValue(StudentItemResponseModel responseModel) {
    return responseModel.getStudentAnswer();
  }

  public Class getColumnClass() {
    return String.class;
  }
}
