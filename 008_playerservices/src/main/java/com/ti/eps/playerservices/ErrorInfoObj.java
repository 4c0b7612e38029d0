/*
 * Carries assessment, section and item IDs plus an error code, starting at PS000, that components
 * set, such as PS007, before throwing. Setters are protected, so only this package and subclasses
 * change them.
 */
package com.ti.eps.playerservices;

public class ErrorInfoObj {
   protected int Assessment_ID = 0;
   protected int Section_ID=0;
   protected int item_ID=0;
   protected String errornum="PS000";


   public int getAssessmentID(){
   return Assessment_ID;
   }
   
   public int getSectionID(){
   return  Section_ID;
   }
   public int getitemID(){
   return  item_ID;
   }
   public String geterrorNumber(){
   return  errornum;
   }

   protected void setassessmentID(int assessment_id){
   Assessment_ID=assessment_id;
   }
   
   protected void setsectionID(int section_ID){
   Section_ID=section_ID;
   }
   
   protected void setitemID(int item_ID){
   this.item_ID=item_ID;}
   
   protected void seterrorNumber(java.lang.String exception_Code){
   errornum=exception_Code;
   }
}
