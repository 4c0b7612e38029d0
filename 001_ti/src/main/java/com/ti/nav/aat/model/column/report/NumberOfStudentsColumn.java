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
    return model.getNumberOfStudents();
  }

  public Class getColumnClass() {
    return Integer.class;
  }
}
