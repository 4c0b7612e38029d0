/*
 * Builds a results-table column with each student's response to one item and an editable summary
 * row holding that item's correct response. The item is held weakly and looked up on each call.
 * Cells and the summary row read from the student's response model and the shared assessment
 * analysis model. Writes to the summary row go back into that item model, so later reads of the
 * row show the new value.
 */
package com.ti.nav.aat.model.column.results;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnData;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.ResultsColumnData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Creates student response columns. These columns display a summary row
 * showing the correct response choice.
 */
public class StudentResponseColumn extends ResultsColumnData {


	public static final ColumnData.SummaryRowType ROW_CORRECT  = new ColumnData.SummaryRowType("CORRECT");

	/**
	 * Weak reference: once the ItemId is gone, getItemId returns null and every item lookup below
	 * is skipped.
	 */
	private Reference itemId = new WeakReference(null);
	private AssessmentAnalysisModel aam;

	public StudentResponseColumn(AssessmentAnalysisModel aam, ItemId itemId) {
		// The column title is the item id's string form.
		this(itemId.toString(), aam, itemId);
	}

	public StudentResponseColumn(String title,
	        AssessmentAnalysisModel aam,
	        ItemId itemId) {
		super(title);
		this.aam = aam;
		setItemId(itemId);
	}


	public void setItemId(ItemId itemId) {
		this.itemId = new WeakReference(itemId);
	}

	public ItemId getItemId() {
		return (ItemId) itemId.get();
	}

	/**
	 * Returns the student's response for a particular item on test
	 *
	 * @param r      the student results for a particular column cell
	 * @return the student's response for the particular item on test
	 */
	public Object getValue(StudentResultsModel r) {
		StudentItemResponseModel rm = null;
		ItemId itemId = getItemId();

		// Explanation items show an empty cell rather than a response; with no item held the cell
		// is null.
		if (itemId != null) {
			rm = r.getStudentItemResponse(itemId);
			if (rm.getItemModel() != null && rm.getItemModel().isExplanation())
				return "";
			return rm.getStudentResponse();
		}

		return null;
	}

	/**
	 * Always returns false, student response cells are not editable
	 *
	 * @param obj    the student results object
	 */
	public boolean isCellEditable(Object obj) {
		return false;
	}

	public Class getColumnClass() {
		return (stringClass == null)
				? stringClass = loadClass("java.lang.String")
				: stringClass;
	}
	static Class stringClass;

	/**
	 * The superclass value takes precedence; the correct response is used only when it is null and
	 * the row is ROW_CORRECT.
	 */
	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object retValue = super.getSummaryRowValue(row, userData);
		ItemId itemId = getItemId();

		if (retValue == null && itemId != null &&
			ROW_CORRECT.equals(row)) {

			ItemModel itemModel = aam.getItemModel(itemId);

			if (itemModel != null) {
				retValue = itemModel.getCorrectResponse();
				if (userData != null) {
					// Appends as text, so a response of 3 with userData "*" yields "3*".
					retValue = retValue + userData.toString();
				}
			}
		}
		return retValue;
	}

	/**
	 * Only the ROW_CORRECT row is editable, and only when a document data model exists or at least
	 * one results id is loaded.
	 */
	protected boolean isSummaryRowEditable(ColumnData.SummaryRowType row) {
			boolean isEditable = false;
			if (ROW_CORRECT.equals(row) &&
			(aam.getDocumentDataModel() != null ||
			aam.getResultsIds().size() > 0)) {
				isEditable = true;
			}
			return isEditable;
	}


	protected void setSummaryRowValue(ColumnData.SummaryRowType row, Object value) {
		ItemModel itemModel;
		ItemId itemId;

		if (ROW_CORRECT.equals(row)) {
			itemId = getItemId();
			if (itemId != null) {
				itemModel = aam.getItemModel(itemId);
				// Stores the edited value's string form as the item's correct response, which
				// getSummaryRowValue then returns.
				itemModel.setCorrectResponse(value.toString());
			}
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError so callers need not handle a checked
	 * exception.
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
