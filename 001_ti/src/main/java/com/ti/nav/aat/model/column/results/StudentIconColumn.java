package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

import javax.swing.Icon;

/**
 * Creates the first column of the class summary: a row header that
 * selects the student's row; double-clicking it opens the student.
 */
public class StudentIconColumn extends ResultsColumnData {

	public StudentIconColumn(String title) {
		super(title);
	}

	/**
	 * The row header shows no icon of its own.
	 */
	public Object getValue(StudentResultsModel s) {
		return null;
	}

	/**
	 * Icon, so that the column is drawn as a row of header buttons.
	 */
	public Class getColumnClass() {
		return Icon.class;
	}

	public boolean isSortable() {
		return false;
	}
}
