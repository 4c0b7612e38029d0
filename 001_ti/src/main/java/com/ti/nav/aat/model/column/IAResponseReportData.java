package com.ti.nav.aat.model.column;

import com.ti.nav.aat.model.AbstractColumnData;
import com.ti.nav.aat.model.ItemAnalysisByResponseModel;

/**
 * Base column for rows of ItemAnalysisByResponseModel; any other row type fails the cast with
 * ClassCastException.
 */
public abstract class IAResponseReportData extends AbstractColumnData {

  public IAResponseReportData(String name) {
    super(name);
  }

  // Delegates to the typed getValue of sub classes.
  public Object getValue(Object rowData) {
    return getValue((ItemAnalysisByResponseModel)rowData);
  }

  abstract public Object getValue(ItemAnalysisByResponseModel 
                                         itemAnalysisModel);

  // Delegates to the typed setValue.
  public final void setValue(Object rowData, Object value) {
    // This is final, so edits always go to the typed overload, which ignores them unless a
    // subclass overrides it.
    setValue((ItemAnalysisByResponseModel)rowData, value);
  }
  
  public void setValue(ItemAnalysisByResponseModel rowData, Object value) {
    // Does nothing.
  }

  // No cell is disabled.
  public boolean isCellDisabled(Object rowData) {
    return false;
  }
  
}
