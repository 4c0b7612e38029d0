package com.ti.nav.aat.model;

/**
 * Equality, hash and order use the id string alone; toString shows the student id instead when a
 * results model is present.
 */
public class ResultsId implements Comparable {

   private StudentResultsModel results;
   
   private String id;
   
   /**
    * Constructor <code>ResultsId</code>
    * 
    * @param results 
    * @param id
    */
   public ResultsId(StudentResultsModel results, String id) {
      this.results = results;
      this.id = id;
   }
   
   
   /**
    * Constructor <code>ResultsId</code>
    * 
    * @param id
    */
   public ResultsId(String id) {
      this(null, id);
   }
   
   
   /**
    * Method <code>getId</code>
    * 
    * @return  <code>String</code>
    */
   public String getId() {
      return id;
   }

   
   /**
    * Method <code>toString</code>
    * 
    * @return  <code>String</code>
    */
   public String toString() {
      if( results != null ) 
         return results.getStudentId();
      else
         return id;
   }
   

   public int hashCode() {
      return getId().hashCode();
   }
   
   /**
    * Equal exactly when compareTo returns 0, which keeps equals consistent with hashCode and the
    * ordering.
    */
   public boolean equals(Object o) {
      int cmp = compareTo(o);
      return (cmp==0);
   }
   

   /**
    * Method <code>compareTo</code>
    *
    * If the object is not a ResultsId, -1 is returned.
    *
    * @param   o 
    * @return <code>int</code>
    */
   public int compareTo(Object o) {
     // Anything that is not a ResultsId, including null, sorts before this and is never equal.
     int cmp = -1;
     if( o instanceof ResultsId )
        cmp = compareTo((ResultsId)o);
     return cmp;
   }   

   
   /**
    * Method <code>compareTo</code>
    * 
    * @param   o 
    * @return <code>int</code>
    */
   public int compareTo(ResultsId o) {
      String rid1 = getId();
      String rid2 = o.getId();
      // A null id on either side throws NullPointerException.
      int cmp = rid1.compareTo(rid2);
      return cmp;
   }   
   
   
}
