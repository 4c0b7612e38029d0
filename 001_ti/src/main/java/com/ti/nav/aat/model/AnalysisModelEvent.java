package com.ti.nav.aat.model;

import java.util.EventObject;

/**
 * AnalysisModelEvent describes a change in an
 * AssessmentAnalysisModel. The AnalysisModelEvent
 * beans fires modifies the following models: an
 * AssessmentAnalysisModel, a StudentResultsModel,
 * or an ItemModel.
 * <p>
 * @see StudentResultsModel
 * @see AssessmentAnalysisModel
 * @see ItemModel
 */
public class AnalysisModelEvent extends EventObject {

   /** the row which changed */
   protected int rowNum;

   /** the ItemModel which changed */
   protected ItemModel item;

   /** the StudentResultsModel which changed */
   protected StudentResultsModel results;

   /**
    * Creates a new instance of AnalysisModelEvent for
    * an AssessmentAnalysisModel data change.
    * <p>
    * @param source the changed AssessmentAnalysisModel
    */
   public AnalysisModelEvent(AssessmentAnalysisModel source) {
      // In this form item and results stay null and rowNum stays 0, so getRowNum alone cannot tell
      // it from a change at row 0.
      super(source);
   }

   /**
    * Creates a new instance of AnalysisModelEvent for a
    * change to an itemModel in an
    * AssessmentAnalysisModel. AnalysisModelEvent describes
    * a change to an ItemModel within an
    * AssessmentAnalysisModel.
    * <p>
    * @param source the AssessmentAnalysisModel containing
    *  the changed ItemModel
    * @param item the ItemModel which changed
    * @param rowNum the row number which changed
    */
   public AnalysisModelEvent(AssessmentAnalysisModel source,
         ItemModel item,
         int rowNum) {
      // At most one of item or results is set per event. The other stays null.
      super(source);
      this.item = item;
      this.rowNum = rowNum;
   }

   /**
    * Creates a new instance of AnalysisModelEvent for a
    * change to a StudentResultsModel.
    * <p>
    * @param source the AssessmentAnalysisModel containing
    *  the changed StudentResultsModel
    * @param results the StudentResultsModel which changed
    * @param rowNum the row number which changed
    */
   public AnalysisModelEvent(AssessmentAnalysisModel source,
         StudentResultsModel results,
         int rowNum) {
      super(source);
      this.results = results;
      this.rowNum = rowNum;
   }

   /**
    * getAssessmentAnalysisModel returns the changed
    * getAssessmentAnalysisModel.
    * <p>
    * @return the changed AnalysisModel
    * @see AssessmentAnalysisModel
    */
   public AssessmentAnalysisModel getAssessmentAnalysisModel() {
      // The cast holds because every constructor takes an AssessmentAnalysisModel as the source.
      return (AssessmentAnalysisModel) source;
   }

   /**
    * getStudentResultsModel returns the changed
    * StudentResultsModel or null if the assessment analysis
    * model changed.
    * <p>
    * @return the changed getStudentResultsModel
    * @see StudentResultsModel
    */
   public StudentResultsModel getStudentResultsModel() {
      return results;
   }

   /**
    * getItemModel returns the changed ItemModel
    * or null if the assessment analysis model changed.
    * <p>
    * @return the changed ItemModel
    * @see ItemModel
    */
   public ItemModel getItemModel() {
      return item;
   }

   /**
    * getRowNum returns the row number which changed.
    * <p>
    * @return the changed row number
    */
   public int getRowNum() {
      // This is 0 for events built with the model-only constructor.
      return rowNum;
   }
}
