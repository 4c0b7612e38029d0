package com.ti.nav.aat.model.column.report;

import com.ti.nav.aat.model.ItemAnalysisByResponseModel;
import com.ti.nav.aat.model.column.IAResponseReportData;

/**
 * The column of the responses given to an item, in the order the
 * table model puts them ("(No Response)" last).
 */
public class ResponseIdColumn extends IAResponseReportData {

  public ResponseIdColumn(String name) {
    super(name);
  }

  public Object getValue(ItemAnalysisByResponseModel model) {
    return model.getResponse();
  }

  public Class getColumnClass() {
    return String.class;
  }

  /**
   * Not sortable: the table model already orders the responses.
   */
  public boolean isSortable() {
    return false;
  }
}
