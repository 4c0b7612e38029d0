package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates a column displaying a student's total score points for the
 * assessment
 */
public class StudentAssessmentScoreColumn extends ResultsColumnData {

	/**
	 * Reference to assessment analysis model
	 */
	private AssessmentAnalysisModel aam;

	public static final ColumnData.SummaryRowType ROW_AVERAGE  = new ColumnData.SummaryRowType("AVERAGE");
	public static final ColumnData.SummaryRowType ROW_MAX      = new ColumnData.SummaryRowType("MAX");

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public StudentAssessmentScoreColumn(String title, AssessmentAnalysisModel aam) {
		super(title);

		this.aam = aam;
	}

	/**
	 * Returns the student's overall point score for the assessment
	 *
	 * @param s      the student results for a particular column cell
	 * @return the student's score for the assessment
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getStudentAssessmentScore();
	}

	/**
	 * Returns the column data type which is a Double.
	 *
	 * @return the column data type which is a Double.
	 */
	public Class getColumnClass() {
		// Cached in a static field after the first lookup.
		return (doubleClass == null)
				? doubleClass = loadClass("java.lang.Double")
				: doubleClass;
	}
	static Class doubleClass;

	/**
	 * A non-null superclass value wins. Otherwise AVERAGE shows the class score and MAX the
	 * maximum assessment score, each with userData appended as text. Any other row returns null.
	 */
	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object retValue = super.getSummaryRowValue(row, userData);

		if (retValue == null) {
			if (ROW_AVERAGE.equals(row)) {
				retValue = aam.getClassAssessmentScore();
				if (userData != null) {
					retValue = retValue + userData.toString();
				}
			} else if (ROW_MAX.equals(row)) {
				retValue = aam.getMaximumAssessmentScore();
				if (userData != null) {
					retValue = retValue + userData.toString();
				}
			}
		}

		return retValue;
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
