package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

/**
 * Creates the check box column that excludes a student from the
 * class statistics
 */
public class StudentExcludedColumn extends ResultsColumnData {

	public StudentExcludedColumn(String title) {
		super(title);
	}

	/**
	 * Returns whether the student is excluded
	 *
	 * @param s      the student results for a particular column cell
	 */
	public Object getValue(StudentResultsModel s) {
		return s.getExcluded();
	}

	public Class getColumnClass() {
		return Boolean.class;
	}

	/**
	 * The check box is always editable, so an excluded student can be
	 * included again
	 */
	public boolean isCellEditable(Object obj) {
		return true;
	}

	public void setValue(StudentResultsModel rowData, Object value) {
		rowData.setExcluded((Boolean) value);
	}
}
