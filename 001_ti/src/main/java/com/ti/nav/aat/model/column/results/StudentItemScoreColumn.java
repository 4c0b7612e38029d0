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
 * Creates student item scoring columns
 */
public class StudentItemScoreColumn extends ResultsColumnData {

	/**
	 * Reference to assessment analysis model
	 */
	private AssessmentAnalysisModel aam;
	/**
	 * Held weakly, so the column does not keep the item id alive. A collected id makes the
	 * item-specific branches below fall through.
	 */
	private Reference itemId = new WeakReference(null);

	public static final ColumnData.SummaryRowType ROW_AVERAGE  = new ColumnData.SummaryRowType("AVERAGE");
	public static final ColumnData.SummaryRowType EXCLUDED = new ColumnData.SummaryRowType("EXCLUDED");
	public static final ColumnData.SummaryRowType ROW_MAX      = new ColumnData.SummaryRowType("MAX");

	/**
	 * Constructs an instance of this class, titled by the item's question number
	 *
	 * @param aam    a reference to the assessment analysis model
	 * @param itemId the item shown in the column
	 */
    public StudentItemScoreColumn(AssessmentAnalysisModel aam, ItemId itemId) {
        // Titled by the item's question number instead of its toString form.
        this(itemId.getQuestionNum(), aam, itemId);
    }

	/**
	 * Constructs an instance of this class
	 *
	 * @param title  the title for the column
	 * @param aam    a reference to the assessment analysis model
	 */
    public StudentItemScoreColumn(String title,
            AssessmentAnalysisModel aam, ItemId itemId) {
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
	 * Returns the student's overall score for the particular
	 * item on test
	 *
	 * @param s      the student results for a particular column cell
	 * @return the student's score for the particular item on test
	 */
    public Object getValue(StudentResultsModel s) {
		// Without an item id the cell shows 0.0. Explanation items show an empty string instead of
		// a score.
		Object obj = new Double(0.0);
		StudentItemResponseModel rm = null;
		ItemId itemId = getItemId();

		if (itemId != null) {
			rm = s.getStudentItemResponse(itemId);
			ItemModel itemModel = rm.getItemModel();
			if (itemModel != null && itemModel.isExplanation())
				return "";
			obj = rm.getItemScore();
		}

        return obj;
    }

	/**
	 * Student item response score column editable
	 *
	 * @param obj    the value in the cell
	 */
	public boolean isCellEditable(Object obj) {
		return true;
	}

	public boolean isExtendedFooterEditable() {
		return true;
	}

	/**
	 * Determines whether the cell should be disabled
	 *
	 * @param obj   the student response model object
	 */
	public boolean isCellDisabled(Object obj) {
		boolean disable = false;
		StudentResultsModel rm = (StudentResultsModel) obj;
		StudentItemResponseModel irm = null;
		ItemId itemId = getItemId();

		// A cell is disabled when its item is marked unscored. The excluded-student check below
		// runs only if it is not already disabled.
		if (itemId != null) {
			irm = rm.getStudentItemResponse(itemId);
			disable = irm.getItemModel() != null && !irm.getItemModel().getScored().booleanValue();
		}

		// Cells of an excluded student are disabled as well
		if (!disable) {
			disable = rm.getExcluded();
		}

		return disable;
	}

    public void setValue(StudentResultsModel rowData, Object value) {
		StudentItemResponseModel rm = null;
		Double d = null;
		ItemId itemId = getItemId();

		// A Boolean value sets the student's excluded flag, not a score, and this branch runs even
		// without an item id. Any other value is parsed as a number. Text that does not parse
		// stores 0.0, e.g. "abc" gives 0.0 and "2.5" gives 2.5.
		if (value instanceof Boolean) {
			rowData.setExcluded((Boolean)value);
		} else if (itemId != null) {
			rm = rowData.getStudentItemResponse(itemId);

			try {
				d = new Double(value.toString());
			} catch (NumberFormatException ne) {
				d = new Double(0.0);
			}

			rm.setItemScore(d);
		}
    }

	/**
	 * Returns the class type of the column
	 *
	 * @return the class type of the column
	 */
	public Class getColumnClass() {
		return (doubleClass == null)
				? doubleClass = loadClass("java.lang.Double")
				: doubleClass;
	}
	static Class doubleClass;

	protected Object getSummaryRowValue(ColumnData.SummaryRowType row, Object userData) {
		Object retValue = super.getSummaryRowValue(row, userData);
		ItemId itemId = getItemId();
		ItemModel itemModel = aam.getItemModel(itemId);

		if (retValue == null && itemId != null) {
			if (ROW_AVERAGE.equals(row)) {
				retValue = aam.getAverageItemScore(itemId);
				if (userData != null) {
					retValue = retValue + userData.toString();
				}
				// For explanation items the blank replaces the average after userData was
				// appended, so the blank always wins.
				if (itemModel != null && itemModel.isExplanation())
					retValue = "";
			} else if (ROW_MAX.equals(row)) {
				if (itemModel != null) {
					retValue = itemModel.getMaximumItemScore();
					if (userData != null) {
						retValue = retValue + userData.toString();
					}
					if (itemModel.isExplanation())
						retValue = "";
				}
			} else if (EXCLUDED.equals(row) && itemModel != null) {
				// The EXCLUDED row shows the inverse of the scored flag, so an unscored item reads
				// true.
				Boolean scored = new Boolean(!aam.getItemModel(itemId).getScored().booleanValue());
				retValue = scored;
				if (userData != null) {
					retValue = retValue + userData.toString();
				}
			}
		}

		return retValue;
	}

	protected void setSummaryRowValue(ColumnData.SummaryRowType row, Object value) {
		ItemModel itemModel;
		ItemId itemId = getItemId();

		if (ROW_MAX.equals(row)) {
			if (itemId != null) {
				itemModel = aam.getItemModel(itemId);

				try {
					double dblValue =
						Double.parseDouble(value.toString());
					// Negative maxima are clamped, e.g. "-3" stores 0.0. Unparseable text also
					// stores 0.0.
					dblValue = Math.max(0.0, dblValue);
					itemModel.setMaximumItemScore(new Double(dblValue));
				} catch (NumberFormatException nfe) {
					itemModel.setMaximumItemScore(new Double(0.0));
				}
			}
		} else if (EXCLUDED.equals(row)) {
			if (itemId != null) {
				itemModel = aam.getItemModel(itemId);
				// The value is inverted before storing, matching getSummaryRowValue: true means
				// excluded, so scored becomes false. The value must be a Boolean or the cast
				// throws ClassCastException.
				Boolean bool = new Boolean(!((Boolean) value).booleanValue());
				itemModel.setScored(bool);
			}
		}
	}

	protected boolean isSummaryRowEditable(ColumnData.SummaryRowType row) {
			boolean isEditable = false;
			// Only the MAX and EXCLUDED rows are editable, and only once a document data model
			// exists or at least one results id is present.
			if ((ROW_MAX.equals(row) || EXCLUDED.equals(row)) &&
				(aam.getDocumentDataModel() != null ||
				aam.getResultsIds().size() > 0)) {
				isEditable = true;
			}
			return isEditable;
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
