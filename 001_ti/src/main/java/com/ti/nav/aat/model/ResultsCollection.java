package com.ti.nav.aat.model;

import java.util.ArrayList;

/**
 * Untyped list meant to hold StudentResultsModel objects, with typed accessors.
 */
public class ResultsCollection extends ArrayList {

   /**
    * Constructor <code>ResultsCollection</code>
    */
   public ResultsCollection() {
      super();
   }

   
   /**
    * Constructor <code>ResultsCollection</code>
    * 
    * @param   initialCapacity 
    */
   public ResultsCollection(int initialCapacity) {
      super(initialCapacity);
   }

   
   /**
    * Method <code>addStudentResultsModel</code>
    * 
    * @param srm 
    */
   public void addStudentResultsModel(StudentResultsModel srm) {
      add(srm);
   }


   /**
    * Method <code>getStudentResultsModel</code>
    * 
    * @param index
    * @return  <code>StudentResultsModel</code>
    */
   public StudentResultsModel getStudentResultsModel(int index) {
      // Throws ClassCastException if something else was added through the inherited list methods.
      return (StudentResultsModel)get(index);
   }


}
