package com.ti.nav.aat.model.column.report;

import com.ti.nav.aat.model.ItemAnalysisByResponseModel;
import com.ti.nav.aat.model.column.IAResponseReportData;

/**
 * The column of how many students gave each response.
 */
public class NumberOfStudentsColumn extends IAResponseReportData {

  public NumberOfStudentsColumn(String name) {
    super(name);
  }

  public Object getValue(ItemAnalysisByResponseModel model) {
    // a count: as text, the report renderer shows every Number with decimals
    return model.getNumberOfStudents().toString();
  }

  public Class getColumnClass() {
    return String.class;
  }
}
