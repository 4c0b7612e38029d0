package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates a column used as a spacer in the display
 */
public class MarginColumn extends ResultsColumnData {

	/**
	 * Reference to assessment analysis model
	 */
	private AssessmentAnalysisModel aam;

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public MarginColumn(String title, AssessmentAnalysisModel aam) {
		super(title);

		this.aam = aam;
	}

	/**
	 * Returns a blank String for every column cell value.
	 *
	 * @param s      the student results for this column cell
	 * @return a blank string
	 */
	public Object getValue(StudentResultsModel s) {
		return "";
	}

	/**
	 * Returns the class type of the column
	 *
	 * @return the class type of the column
	 */
	public Class getColumnClass() {
		// The Class object is looked up by name once and cached in a static field shared by all
		// instances. Later calls return the cached value.
		return (marginColumnClass == null)
				? marginColumnClass = loadClass("com.ti.nav.aat.model.column.results.MarginColumn")
				: marginColumnClass;
	}
	static Class marginColumnClass;

	/**
	 * Spacer column cell not editable
	 *
	 * @param obj    the value in the cell
	 */
	public boolean isCellEditable(Object obj) {
		return false;
	}

	/**
	 * A missing class becomes NoClassDefFoundError, which is unchecked, so callers need no
	 * checked-exception handling.
	 */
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
