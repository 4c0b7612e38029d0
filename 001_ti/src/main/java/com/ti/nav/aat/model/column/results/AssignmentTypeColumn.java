package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates the column showing the assignment type of the student's answers from the header of the
 * student's answer file
 */
public class AssignmentTypeColumn extends ResultsColumnData {

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public AssignmentTypeColumn(String title, AssessmentAnalysisModel aam) {
		super(title);
	}

	/**
	 * Returns the assignment type of the student's answers
	 *
	 * @param s      the student results for a particular column cell
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getAssignmentType();
	}

	public Class getColumnClass() {
		return String.class;
	}
}
