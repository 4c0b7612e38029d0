package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Column showing each response's item id; its summary row reports how many items are scored.
 */
public class ItemNumColumn
    extends ResponseColumnData {

  /**
   * Summary row type for this column
   */
  public final static ColumnData.SummaryRowType ROW_NUM_SCORED = new ColumnData.SummaryRowType("NumScored");

  private AssessmentAnalysisModel aam;

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public ItemNumColumn(String name, AssessmentAnalysisModel aam) {
    super(name);
    this.aam = aam;
  }

  /**
   * See ColumnData.getValue for interface information.
   */
  public Object getValue(StudentItemResponseModel responseModel) {
    ItemModel itemModel = responseModel.getItemModel();
    return (itemModel != null) ? itemModel.getItemId() : null;
  }

  /**
   * Obtain the column class type for this column.
   * ex: String, Integer, etc
   */
  static Class itemIdClass;
  public Class getColumnClass() {
    // Looked up by name once, then reused from the static field on later calls.
    return itemIdClass == null ?
        (itemIdClass = classForName("com.ti.nav.aat.model.ItemId")) : itemIdClass;
  }

  /**
   * Return the value at the specified row in the provided summary row type.
   */
  protected Object getSummaryRowValue(ColumnData.SummaryRowType type, Object typeData) {
    // The superclass gets first say; the cast assumes it gives back a String or null for this
    // column.
    String rowData = (String)super.getSummaryRowValue(type, typeData);
    if (rowData == null) {
      // Only the NumScored row is filled here. typeData is a suffix: 12 scored items with typeData
      // " items" gives "12 items".
      if (ROW_NUM_SCORED.equals(type)) {
        rowData = aam.getNumberOfScoredItems().toString();
        if (typeData != null) {
          rowData = rowData + typeData;
        }
      }
    }

    return rowData;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
