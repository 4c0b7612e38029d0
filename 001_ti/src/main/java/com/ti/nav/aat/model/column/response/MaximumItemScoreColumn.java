package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * Editable maximum-score column; its SUM row shows the assessment's maximum score.
 */
public class MaximumItemScoreColumn
  extends ResponseColumnData {

  public final static ColumnData.SummaryRowType ROW_SUM = new ColumnData.SummaryRowType("SUM");

  private AssessmentAnalysisModel aam;

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public MaximumItemScoreColumn(String name, AssessmentAnalysisModel aam) {
    super(name);
    this.aam = aam;
  }

  /**
   * See ColumnData.getValue for interface information.
   */
  public Object getValue(StudentItemResponseModel responseModel) {

    // Explanation items show an empty string, so a cell is not always a Double.
    if (responseModel.getItemModel() != null &&
        responseModel.getItemModel().isExplanation()) {
      return "";
    }

    return responseModel.getMaximumItemScore();
  }

  static Class doubleClass;

  /**
   * Obtain the column class type for this column.
   * ex: String, Integer, etc
   */
  public Class getColumnClass() {
    return (doubleClass == null) ?
        doubleClass = classForName("java.lang.Double") : doubleClass;
  }

  /**
   * Is the cell editable for this column.
   * @return boolean true if cell is editable
   * @param rowData Object
   */
  public boolean isCellEditable(Object rowData)
  {
    return true;
  }

  /**
   * Set the maximum item score of the item of rowData to the value of the
   * aValue Object, or to 0 if it is not a number.
   * @param rowData StudentItemResponseModel
   * @param aValue Object
   */
  public void setValue(StudentItemResponseModel rowData,
                                Object aValue)
  {
      Double d = null;

      try
      {
        // Unparseable text such as "abc" becomes 0.0; a null aValue throws NullPointerException.
        d = new Double(aValue.toString());
      }
      catch (NumberFormatException ne)
      {
        d = new Double(0);
      }

      // The value goes to the item model, not the response. Unlike getValue there is no null
      // check, so a response without an item model throws here.
      rowData.getItemModel().setMaximumItemScore(d);
  }


  /**
  * Return the value at the specified row in the provided summary row type.
  */
 protected Object getSummaryRowValue(ColumnData.SummaryRowType type, Object typeData)
 {
   Object retValue = super.getSummaryRowValue(type, typeData);

   if (retValue == null)
   {
     // No resultsId is needed: the total comes from the assessment, not one student.
     if (ROW_SUM.equals(type))
     {
       retValue = aam.getMaximumAssessmentScore();
       if (typeData != null)
       {
         // A maximum of 20 with typeData " pts" gives "20 pts".
         retValue = retValue + typeData.toString();
       }
     }
   }

   return retValue;
 }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
