/*
 * Shows each item's maximum score, or an empty string for explanation items. The sum footer shows
 * the assessment-wide maximum rather than a total of the cells.
 */
package com.ti.nav.aat.model.column.item;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.column.ItemColumnData;

public class MaxScoreColumn extends ItemColumnData {
  private AssessmentAnalysisModel aam;
  public static final ColumnData.SummaryRowType ROW_SUM = 
    new ColumnData.SummaryRowType("SUM");
  static Class doubleClass;

  public MaxScoreColumn(String name, AssessmentAnalysisModel aam) {
    super(name);
    this.aam = aam;
  }

  public Object getValue(ItemModel itemModel) {
    if (itemModel.isExplanation()) {
      // Explanation items have no score, so an empty string is shown even though the column class
      // is Double.
      return "";
    }
    return itemModel.getMaximumItemScore();
  }

  public Class getColumnClass() {
    return (doubleClass == null ?
      (doubleClass = classForName(
        "java.lang.Double")) : doubleClass);
  }

  protected Object getSummaryRowValue(ColumnData.SummaryRowType type, Object typeData) {
    // A non-null value from the base class wins, and the sum override applies only when it returns
    // null.
    Object retValue = super.getSummaryRowValue(type, typeData);
    if (retValue == null) {
      // Sum row shows the maximum assessment score.
      if (ROW_SUM.equals(type)) {
        retValue = aam.getMaximumAssessmentScore();
        if (typeData != null) {
          // typeData is appended by string concatenation, so a maximum that prints as 40 with
          // typeData "%" gives the string "40%".
          retValue = retValue + typeData.toString();
        }
      }
    }
    return retValue;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
