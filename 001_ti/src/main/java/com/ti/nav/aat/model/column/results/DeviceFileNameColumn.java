package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates the column showing the name of the answer file on the device from the header of the
 * student's answer file
 */
public class DeviceFileNameColumn extends ResultsColumnData {

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public DeviceFileNameColumn(String title, AssessmentAnalysisModel aam) {
		super(title);
	}

	/**
	 * Returns the name of the answer file on the device
	 *
	 * @param s      the student results for a particular column cell
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getDeviceFileName();
	}

	public Class getColumnClass() {
		return String.class;
	}
}
