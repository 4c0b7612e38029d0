/*
 * Base for columns whose rows are StudentResultsModel objects. The untyped getValue is final, so
 * every read goes through the typed getValue, and the typed setValue does nothing unless
 * overridden.
 */
package com.ti.nav.aat.model.column;

import com.ti.nav.aat.model.AbstractColumnData;
import com.ti.nav.aat.model.StudentResultsModel;

public abstract class ResultsColumnData extends AbstractColumnData {


  public ResultsColumnData(String name) {
    super(name);
  }

  // Delegates to the typed getValue of sub classes.
  final public Object getValue(Object rowData) {
    return getValue((StudentResultsModel)rowData);
  }

  abstract public Object getValue(StudentResultsModel 
                                         resultsModel);

  // Delegates to the typed setValue.
  public final void setValue(Object rowData, Object value) {
    setValue((StudentResultsModel)rowData, value);
  }
  
  public void setValue(StudentResultsModel rowData, Object value) {
    // Does nothing.
  }

  public boolean isCellDisabled(Object rowData) {
    StudentResultsModel resultsModel = (StudentResultsModel)rowData;
    // An excluded student's cells are disabled.
    return resultsModel.getExcluded();
  }
  
}
