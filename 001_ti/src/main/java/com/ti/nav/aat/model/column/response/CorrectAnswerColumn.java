package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Defines the column of each item's correct answer: the text of the
 * choices its correct response names.
 */
public class CorrectAnswerColumn extends ResponseColumnData {

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public CorrectAnswerColumn(String name) {
    super(name);
  }

  public Object getValue(StudentItemResponseModel responseModel) {
    return (responseModel.getItemModel() != null)
        ? responseModel.getItemModel().getCorrectAnswer() : null;
  }

  public Class getColumnClass() {
    return String.class;
  }
}
