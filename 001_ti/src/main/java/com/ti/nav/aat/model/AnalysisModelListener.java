package com.ti.nav.aat.model;

import java.util.EventListener;

/** Receives notification of an AssessmentAnalysisModel change via an
 *  AnalysisModelEvent.
 * <p>
 *  @see AnalysisModelEvent
 *  @see com.ti.nav.aat.model.AssessmentAnalysisModel
 */
public interface AnalysisModelListener extends EventListener {

   /** receives notification that an itemModel has just been added.
    */
   public void itemModelAdded(AnalysisModelEvent evt);

   /** receives notification that an itemModel has just been removed.
    */
   public void itemModelRemoved(AnalysisModelEvent evt);

   /** receives notification that a studentResultsModel has just been added.
    */
   public void studentResultsModelAdded(AnalysisModelEvent evt);

   /** receives notification that a studentResultsModel has just been removed.
    */
   public void studentResultsModelRemoved(AnalysisModelEvent evt);

   /** receives notification that data within the assessment analysis
    *  has changed.
    */
   public void analysisDataChanged(AnalysisModelEvent evt);

   /** receives notification that one of the data objects (device, test,
    *  assessment, etc.) associated with the analysis model has changed.
    */
   public void assignmentChanged(AnalysisModelEvent evt);

}
