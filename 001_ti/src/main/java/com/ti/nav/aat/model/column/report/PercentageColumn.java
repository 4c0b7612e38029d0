package com.ti.nav.aat.model.column.report;

import com.ti.nav.aat.model.ItemAnalysisByResponseModel;
import com.ti.nav.aat.model.column.IAResponseReportData;

/**
 * The column of the percentage of the students that gave each response.
 */
public class PercentageColumn extends IAResponseReportData {

  public PercentageColumn(String name) {
    super(name);
  }

  public Object getValue(ItemAnalysisByResponseModel model) {
    return model.getPercentage();
  }

  public Class getColumnClass() {
    return String.class;
  }
}
