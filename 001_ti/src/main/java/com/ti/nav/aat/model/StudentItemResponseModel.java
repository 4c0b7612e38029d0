/*
 * Holds one student's response to one item and derives the shown response, the score and
 * correctness from it, looking up the ItemModel through the owning results'
 * AssessmentAnalysisModel on each call. The response comes from a usefile section item or else
 * from a string given to setStudentResponse. The score is an explicit override or, without one,
 * follows from correctness against the item's maximum. Overriding the score marks the model dirty
 * and fires an analysis-data-changed event. getAaStudentItem writes the override out and clears
 * the flag, while initAaStudentItem loads one without doing either.
 */
package com.ti.nav.aat.model;

import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseLogicalId;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseText;
import com.ti.util.Logger;
import com.ti.util.Percentage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;

public class StudentItemResponseModel {

	private static final Logger LOG = Logger
			.getInstance(StudentItemResponseModel.class);

	/** The student results to which this result belongs. */
	private Reference studentResultsModel;

	/**
	 * Compared with the type string read from the matched usefile response in getStudentResponse.
	 */
	private String TYPE_NUMERIC = "Numeric";

	private String TYPE_LID = "Lid";

	private String TYPE_STRING = "String";

	private IUsefileSectionItem usefileSectionItem;

	private ItemId itemId;

	private boolean isDirty = false;

	/**
	 * Null until getStudentResponse matches a usefile response, so the three response-type checks
	 * return false before that call.
	 */
	private String type;

	/**
	 * Explicit score override; null means getItemScore derives the score from correctness.
	 */
	private Double itemScore;

	/**
	 * Response text used only when there is no usefile section item.
	 */
	private String responseId;

	public StudentItemResponseModel(StudentResultsModel studentResultsModel,
			IUsefileSectionItem usefileSectionItem, ItemId itemId) {
		// Held weakly, so this model does not keep its results alive; once they are collected,
		// getStudentResultsModel returns null.
		this.studentResultsModel = new WeakReference(studentResultsModel);
		this.usefileSectionItem = usefileSectionItem;
		this.itemId = itemId;
	}

	public StudentItemResponseModel(StudentResultsModel studentResultsModel,
			ItemId itemId) {
		this.studentResultsModel = new WeakReference(studentResultsModel);
		this.itemId = itemId;
	}

	/**
	 * Method <code>isDirty</code>
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isDirty() {
		return this.isDirty;
	}

    public ItemId getItemId() {
        return this.itemId;
    }

    public String getItemGuid() {
        String itemGuid = null;

        return itemGuid;
    }

	public String getStudentResponse() {

		ItemModel itemModel = getItemModel();
		StringBuffer studentResponse = new StringBuffer();

		if (this.usefileSectionItem != null) {
			Iterator rIt = this.usefileSectionItem
					.getUsefileSectionItemStudentResponse().iterator();
			while (rIt.hasNext()) {

				IUsefileSectionItemStudentResponse response = (IUsefileSectionItemStudentResponse) rIt
						.next();

				// A response with no id counts as answer 1, and only responses whose number
				// matches the item id's answer number are read.
				Integer responseId = response.getResponseId();
				int respNum = (responseId != null) ? responseId
						.intValue() : 1;

				if (respNum != this.itemId.getAnswerNum()) {
					continue;
				}


				this.type = response.getType();
				Iterator cIt = response.getContent().iterator();
				while (cIt.hasNext()) {
					Object obj = cIt.next();
					// Several content entries are joined with commas, so identifiers 1 and 3 give
					// "A,C" when no item model is found.
					if (studentResponse.length() > 0)
						studentResponse.append(',');
					if (obj instanceof IUsefileSectionItemStudentResponseLogicalId) {
						IUsefileSectionItemStudentResponseLogicalId responseLogicalId = (IUsefileSectionItemStudentResponseLogicalId) obj;
						Integer ident = responseLogicalId
								.getIdentifier();
						// Identifiers are 1-based: identifier 3 becomes index 2, which maps to the
						// item's response label or, without an item model, to 'C'.
						int respIndex = ident.intValue() - 1;
						if (itemModel != null)
							studentResponse.append(itemModel
									.getResponseLabel(respIndex));
						else
							studentResponse.append((char) ('A' + respIndex));
					} else if (obj instanceof IUsefileSectionItemStudentResponseText) {
						IUsefileSectionItemStudentResponseText responseText = (IUsefileSectionItemStudentResponseText) obj;
						String respString = responseText
								.getContent();
						if (respString != null)
							studentResponse.append(respString);
					}
				}
			}
		} else if (this.responseId != null) {
			// Without usefile data the stored string is returned as given; with neither source the
			// result is an empty string.
			studentResponse.append(this.responseId);
		}

		return studentResponse.toString();
	}

	public void setStudentResponse(String responseId) {
		this.responseId = responseId;
	}

	public String getStudentAnswer() {
		String ans = null;
		ItemModel itemModel = getItemModel();
		if (itemModel != null) {
			ans = itemModel.getAnswer(getStudentResponse());
		}
		return ans;
	}

	public Double getItemScore() {
		// An explicit score wins; otherwise a correct response earns the item's maximum and
		// anything else scores 0.0.
		Double itemScore = new Double(0.0);
		if (this.itemScore != null) {
			itemScore = this.itemScore;
		} else if (isCorrect()) {
			itemScore = getMaximumItemScore();
		}
		return itemScore;
	}

	public boolean isCorrect() {
		boolean isCorrect = false;
		ItemModel itemModel = getItemModel();
		if (itemModel != null) {
            String sResp = getStudentResponse();
			isCorrect = itemModel.isCorrect(sResp);
		}
		return isCorrect;
	}

	public void setItemScore(Double itemScore) {
		// Compares with the effective score, so a value equal to the derived one is not stored: a
		// correct item with maximum 2.0 ignores setItemScore(2.0) and stays clean.
		Double curItemScore = getItemScore();
		if (!curItemScore.equals(itemScore)) {
			this.itemScore = itemScore;
			isDirty = true;
			getAssessmentAnalysisModel().fireAnalysisDataChanged();
		}
	}

	public String getCorrectResponse() {
        String cResp = null;
        ItemModel itemModel = getItemModel();
		if (itemModel != null) {
			cResp = itemModel.getCorrectResponse();
		}
		return cResp;
	}

	public Double getMaximumItemScore() {
		Double maxScore = null;
		ItemModel itemModel = getItemModel();
		if (itemModel != null) {
			maxScore = itemModel.getMaximumItemScore();
		}
		return maxScore;
	}

	public Percentage getItemPercentScore() {
		// Stays NaN when there is no item model or the maximum is null or zero; otherwise a score
		// of 1.5 out of 2.0 gives 0.75.
		double avg = Double.NaN;
		ItemModel itemModel = getItemModel();
		if (itemModel != null) {

			Double maxItemScore = itemModel.getMaximumItemScore();
			Double itemScore = getItemScore();

			if ((maxItemScore != null)
					&& (itemScore != null)
					&& (maxItemScore.compareTo(new Double(0)) != 0)) {
				avg = itemScore.doubleValue()
						/ maxItemScore.doubleValue();
			}
		}
		return new Percentage(avg);
	}

	/**
	 * Method <code>getStudentResultsModel</code>
	 * 
	 * @return <code>StudentResultsModel</code>
	 */
	public StudentResultsModel getStudentResultsModel() {
		return (StudentResultsModel) this.studentResultsModel.get();
	}

	/**
	 * Method <code>getAssessmentAnalysisModel</code>
	 * 
	 * @return <code>AssessmentAnalysisModel</code>
	 */
	public AssessmentAnalysisModel getAssessmentAnalysisModel() {
		// Needs the weakly held results to still exist.
		return getStudentResultsModel().getAssessmentAnalysisModel();
	}

	/**
	 * Method <code>getItemModel</code>
	 * 
	 * @return <code>ItemModel</code>
	 */
	public ItemModel getItemModel() {
		AssessmentAnalysisModel aam = getAssessmentAnalysisModel();
		// Looked up in the analysis on every call rather than cached; a missing item is only
		// logged at debug level, and callers then report no answer, not correct, no maximum and a
		// NaN percentage.
		ItemModel itemModel = aam.getItemModel(this.itemId);
		if (itemModel == null) {
			LOG.debug("Item does not exist in the analysis: "
					+ this.itemId);
		}
		return itemModel;
	}

	/**
	 * Method <code>isNumericResponseType</code>
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isNumericResponseType() {
		return this.TYPE_NUMERIC.equals(this.type);
	}

	/**
	 * Method <code>isLidResponseType</code>
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isLidResponseType() {
		return this.TYPE_LID.equals(this.type);
	}

	/**
	 * Method <code>isStringReponseType</code>
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isStringReponseType() {
		return this.TYPE_STRING.equals(this.type);
	}

	IStudentItem getAaStudentItem(Factory factory) {
		IStudentItem studentItem = null;
		// Only an explicit score is written out; without one this returns null, and the dirty flag
		// is cleared in both cases.
		if (this.itemScore != null) {
			studentItem = factory.createStudentItem();
			studentItem.setId(this.itemId.toString());
			studentItem.setScore(this.itemScore);
		}
		this.isDirty = false;
		return studentItem;
	}

	void initAaStudentItem(IStudentItem studentItem) {
		// Loads a saved score directly, without marking the model dirty or firing an event as
		// setItemScore does.
		this.itemScore = studentItem.getScore();
	}

}
