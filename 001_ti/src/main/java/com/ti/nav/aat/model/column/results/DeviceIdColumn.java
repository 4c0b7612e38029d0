package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates the column showing the id of the student's device from the header of the
 * student's answer file
 */
public class DeviceIdColumn extends ResultsColumnData {

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public DeviceIdColumn(String title, AssessmentAnalysisModel aam) {
		super(title);
	}

	/**
	 * Returns the id of the student's device
	 *
	 * @param s      the student results for a particular column cell
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getDeviceId();
	}

	public Class getColumnClass() {
		return String.class;
	}
}
