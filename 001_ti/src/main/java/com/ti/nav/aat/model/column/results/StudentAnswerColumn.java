/*
 * Builds a results-table column that shows each student's answer to one item, plus a summary row
 * giving that item's correct answer. Cells come from the student's response for the held item; the
 * summary comes from the item model in the assessment analysis model.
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
 * Creates student answer columns
 */
public class StudentAnswerColumn extends ResultsColumnData {

    public static final ColumnData.SummaryRowType ROW_CORRECT = new ColumnData.SummaryRowType("CORRECT");

	private AssessmentAnalysisModel aam;
	/**
	 * Weakly held, so once the ItemId is collected getItemId returns null and cells and the
	 * summary row fall back to null or the superclass value.
	 */
	private Reference itemId = new WeakReference(null);

    public StudentAnswerColumn(AssessmentAnalysisModel aam, ItemId itemId) {
        this(itemId.toString(), aam, itemId);
    }

    public StudentAnswerColumn(String title, AssessmentAnalysisModel aam, ItemId itemId) {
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
     * Looks up the student's response for the held item and returns its answer, or null when no
     * item is held.
     */
    public Object getValue(StudentResultsModel s) {
		Object obj = null;
		ItemId itemId = getItemId();

		if (itemId != null) {
			StudentItemResponseModel rm = s.getStudentItemResponse(itemId);
			obj = rm.getStudentAnswer();
		}

        return obj;
    }

	/**
	 * Loads String once and caches it in the shared static field for all instances.
	 */
	public Class getColumnClass() {
		return (stringClass == null)
				? stringClass = loadClass("java.lang.String")
				: stringClass;
	}
	static Class stringClass;

	/**
	 * A value from the superclass always wins; only if it is null, and only for ROW_CORRECT, is
	 * the item's correct answer used.
	 */
	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object retValue = super.getSummaryRowValue(row, userData);
		ItemId itemId = getItemId();

		if (retValue == null &&
			itemId != null &&
			ROW_CORRECT.equals(row)) {

			ItemModel itemModel = aam.getItemModel(itemId);

			if (itemModel != null) {
				retValue = itemModel.getCorrectAnswer();
				if (userData != null) {
					// Joins as text, so an answer of 4 with userData "%" becomes "4%".
					retValue = retValue + userData.toString();
				}
			}
		}
		return retValue;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error.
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
