package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Creates the student column for the results table display
 */
public class StudentIdColumn extends ResultsColumnData {

	/**
	 * Reference to assessment analysis model
	 */
	private AssessmentAnalysisModel aam;
	/**
	 * Held weakly. With the two-argument constructor it is set to null.
	 */
	private Reference itemId = new WeakReference(null);
	
	public static final ColumnData.SummaryRowType ROW_NUM_SCORED = new ColumnData.SummaryRowType("NumScored");
	public static final ColumnData.SummaryRowType EXCLUDE_ITEM = new ColumnData.SummaryRowType("ExcludeItem");

	private boolean maskStudentName = false;
	
	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
	public StudentIdColumn(String title, AssessmentAnalysisModel aam) {
	    this(title, aam, null);
	}

	public StudentIdColumn(String title, AssessmentAnalysisModel aam,
	        ItemId itId) {
		super(title);
		this.aam = aam;
		setItemId(itId);
	}

	public void setItemId(ItemId itemId) {
		this.itemId = new WeakReference(itemId);
	}

	public ItemId getItemId() {
		return (ItemId) itemId.get();
	}

	/**
	 * Returns the student's id
	 *
	 * @param s      the student results for a particular column cell
	 * @return the student's id
	 */
	public Object getValue(StudentResultsModel s) {
		// When masking is on, every row shows the same literal "Student" in place of the id.
		// setValue still writes the real id.
		if (maskStudentName) {
			return "Student";
		} else {
			return s.getStudentId();
		}
	}

	public Class getColumnClass() {
		return (stringClass == null)
				? stringClass = loadClass("java.lang.String")
				: stringClass;
	}
	static Class stringClass;

	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object rowData = super.getSummaryRowValue(row, userData);

		if (rowData == null) {
			// NumScored shows the student count as text, followed by userData.
			if (ROW_NUM_SCORED.equals(row)) {
				rowData = aam.getNumberOfStudents().toString();
				if (userData != null) {
					rowData = rowData + userData.toString();
				}
			}
			// ExcludeItem shows only userData, and stays null when userData is null.
			if (EXCLUDE_ITEM.equals(row)) {
				if (userData != null) {
					rowData = userData.toString();
				}
			}			
		}
		return rowData;
	}

	/**
	 * Student id cell is editable
	 *
	 * @param obj    the value in the cell
	 */
	public boolean isCellEditable(Object obj) {
		return true;
	}

	/**
	 * The edit is stored through toString(), so any value type becomes its string form. A null
	 * value throws NullPointerException.
	 */
	public void setValue(StudentResultsModel rowData, Object value) {
		rowData.setStudentId(value.toString());
	}

	public boolean doMaskStudentName() {
		return maskStudentName;
	}

	public void maskStudentName(boolean maskStudentName) {
		this.maskStudentName = maskStudentName;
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
