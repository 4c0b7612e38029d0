package com.ti.nav.aat.model;

/**
 * <code>StudentName</code> is a helper class which holds a results id and a student name.
 * This object is suitable for use in components such as popup menus and combo boxes.
 */
public class StudentName {
   
   private String resultsId;
   
   private String studentName;
   
   
   /**
    * Constructor <code>StudentName</code>
    * 
    * @param   resultsId 
    * @param   studentName 
    */
   public StudentName(String resultsId, String studentName) {
      this.resultsId = resultsId;
      this.studentName = studentName;
   }

   /**
    * Method <code>getResultsId</code>
    * 
    * @return   <code>String</code>
    */
   public String getResultsId() {
      return resultsId;
   }

   /**
    * Method <code>getStudentName</code>
    * 
    * @return   <code>String</code>
    */
   public String getStudentName() {
      return studentName;
   }
   
   /**
    * Method <code>toString</code>
    * 
    * @return <code>String</code>
    */
   public String toString() {
      return studentName;
   }

   /**
    * Method <code>hashCode</code>
    * 
    * @return <code>int</code>
    */
   public int hashCode() {
      // Hash and equality use only the results id; the displayed name plays no part.
      return resultsId == null ? 0 : resultsId.hashCode();
   }
   
    
    /**
     * Method <code>equals</code>
     * 
     * @param   obj 
     * @return <code>boolean</code>
     */
   public boolean equals(Object obj) {
     // Null passes through to the typed overload, which returns false.
     if( obj != null && !(obj instanceof StudentName) )
        return false;
     return equals((StudentName)obj);
   }
   
   
   /**
    * Method <code>equals</code>
    * 
    * @param   studentName 
    * @return <code>boolean</code>
    */
   public boolean equals(StudentName studentName) {
      boolean equals = false;
      if( studentName != null ) {
         String id1 = getResultsId();
         String id2 = studentName.getResultsId();
         // A null results id never matches, not even another null id.
         if( id1 != null && id1.equals(id2) ) {
            equals = true;
         }
      }
      return equals;
     
   }   

   
   
   
}
