/*
 * Supplies percentage values for a response table column. Each row shows the response's item
 * percent score, and the SUM summary row shows the student's assessment percentage score, found
 * through the assessment analysis model by the current results id. The column class is loaded on
 * first use and cached in a static field shared by all instances. Sorting compares values that end
 * in "%" as numbers and hands any other pair to the superclass.
 */
package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.ResultsId;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResponseColumnData;
import com.ti.util.Logger;

/**
  * Defines the column used to show the percentage score data.
  */
public class PercentageScoreColumn
    extends ResponseColumnData
{

  public final static ColumnData.SummaryRowType ROW_SUM = new ColumnData.SummaryRowType("SUM");

  private static final Logger LOG =
      Logger.getInstance(PercentageScoreColumn.class);

  private AssessmentAnalysisModel aam;

  private ResultsId resultsId;

  /**
   * Constructor for column.
   * @param name name of the column.
   */
  public PercentageScoreColumn(String name, AssessmentAnalysisModel aam,
                               ResultsId resultsId) {
    super(name);
    this.aam = aam;
    this.resultsId = resultsId;
  }

  /**
   * Changing the id changes whose score the SUM row reports; with a null id the SUM row keeps only
   * what the superclass returns.
   */
  public void setResultsId(ResultsId resultsId) {
    this.resultsId = resultsId;
  }
  public Object getValue(StudentItemResponseModel responseModel) {
    return  responseModel.getItemPercentScore();
  }

  /**
   * getColumnClass
   *
   * @return Class
   */
  static Class percentageClass;

  public Class getColumnClass() {
    return percentageClass == null ?
        (percentageClass = classForName("com.ti.util.Percentage")) : percentageClass;
  }

  /**
  * Return the value at the specified row in the provided summary row type.
  */
 protected Object getSummaryRowValue(ColumnData.SummaryRowType type, Object typeData)
 {
   Object retValue = super.getSummaryRowValue(type, typeData);

   // A value from the superclass takes precedence; SUM is computed here only when the superclass
   // yields nothing and a results id is set.
   if (retValue == null && resultsId != null)
   {
     if (ROW_SUM.equals(type))
     {
       StudentResultsModel srm = aam.getStudentResultsModel(resultsId);
       if (srm != null)
       {
         retValue = srm.getStudentAssessmentPercentageScore();
         if (typeData != null)
         {
                  // The result becomes a String built from the score's text followed by typeData's
                  // text.
                  retValue = retValue + typeData.toString();
         }
       }
     }
   }

   return retValue;
 }

 public int compare(Object o1, Object o2)
 {
   String s1 = o1.toString();
   String s2 = o2.toString();

   // indexOf > 0 needs a '%' that is not the first character, and the substring drops only the
   // last character, so the '%' is expected to be at the end. For example, "100%" and "9%" parse
   // to 100.0 and 9.0 and sort numerically, where plain string order would put "100%" first.
   if (s1.indexOf("%") > 0 && s2.indexOf("%") > 0) {
     double d1 = Double.parseDouble(s1.substring(0,s1.length()-1));
     double d2 = Double.parseDouble(s2.substring(0,s2.length()-1));

     return d1<d2? -1 : d1>d2? 1 : 0;
   }

   return super.compare(o1,o2);
 }

  /**
   * The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
