package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.util.StringUtil;

/**
 * Defines the report correct response column, which shows the correct
 * response with line breaks inserted.
 */
public class ReportCorrectResponseColumn
    extends CorrectResponseColumn
{

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public ReportCorrectResponseColumn(String name) {
    super(name);
  }

  public Object getValue(StudentItemResponseModel responseModel) {
    // Replaces the parent's value with the correct response passed through insertBreaks with 12 as
    // its argument.
    String correctResponse = StringUtil.insertBreaks(responseModel.getCorrectResponse(), 12);
    return  correctResponse;
  }
}
