package com.ti.nav.aat.model;

/**
 * All six listener callbacks funnel into analysisModelChanged, so overriding that one method sees
 * every change. Overriding a specific callback without calling super stops its forwarding.
 */
public class AnalysisModelAdapter implements AnalysisModelListener {

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void itemModelAdded(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void itemModelRemoved(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void studentResultsModelAdded(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void studentResultsModelRemoved(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void analysisDataChanged(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Always forwards this analysis model change to
    * <code>analysisModelChanged()</code>
    */
   public void assignmentChanged(AnalysisModelEvent evt) {
      analysisModelChanged(evt);
   }

   /**
    * Implement this method to handle any analysis
    * model changes.
    */
   public void analysisModelChanged(AnalysisModelEvent evt) {
      // override this method
   }

}
