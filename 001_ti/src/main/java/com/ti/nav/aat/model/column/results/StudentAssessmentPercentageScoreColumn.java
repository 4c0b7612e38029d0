package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates a column displaying a student's percentage scores (score totals
 * divided by the maximum test score) for the assessment
 */
public class StudentAssessmentPercentageScoreColumn extends ResultsColumnData {

	/**
	 * Reference to assessment analysis model
	 */
	private AssessmentAnalysisModel aam;

	public static final ColumnData.SummaryRowType ROW_AVERAGE  = new ColumnData.SummaryRowType("AVERAGE");

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public StudentAssessmentPercentageScoreColumn(String title, AssessmentAnalysisModel aam) {
		super(title);

		this.aam = aam;
	}

	/**
	 * Returns the student's overall percentage score for the assessment
	 *
	 * @param s      the student results for a particular column cell
	 * @return the student's percentage score for the assessment
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getStudentAssessmentPercentageScore();
	}

	/**
	 * Returns the class type of the column data, which is a Percentage.
	 *
	 * @return the class type of the column data, which is a Percentage.
	 */
	public Class getColumnClass() {
		return (percentageClass == null)
				? percentageClass = loadClass("com.ti.util.Percentage")
				: percentageClass;
	}
	static Class percentageClass;

	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object retValue = super.getSummaryRowValue(row, userData);

		// A non-null superclass value takes precedence. Otherwise the AVERAGE row shows the
		// class-wide percentage, with userData appended as text.
		if (retValue == null && ROW_AVERAGE.equals(row)) {
			retValue = aam.getClassAssessmentPercentageScore();
			if (userData != null) {
				retValue = retValue + userData.toString();
			}
		}

		return retValue;
	}

	/**
	 * Overrides Comparator compare() method to sort Percentages correctly.
	 */
	public int compare(Object a, Object b) {
		int result = 0;
		String string_a = a.toString();
		String string_b = b.toString();
		// Numeric ordering applies only when both strings contain "%" after their first character.
		// The last character is dropped before parsing, so "9.5%" against "10%" compares 9.5 with
		// 10 and sorts 9.5 first, which a plain string comparison would not. Equal numbers give 0.
		if (string_a.indexOf("%") > 0 && string_b.indexOf("%") > 0) {
			double d_a = Double.parseDouble(string_a.substring(0, string_a.length() - 1));
			double d_b = Double.parseDouble(string_b.substring(0, string_b.length() - 1));
			if (d_a < d_b) {
				result = -1;
			} else if (d_a > d_b) {
				result = 1;
			}
		} else {
			// Values without a percent sign use the superclass ordering.
			result = super.compare(a, b);
		}
		return result;
	}

	static Class loadClass(String className) {
		Class theClass;
		try {
			theClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}

}
