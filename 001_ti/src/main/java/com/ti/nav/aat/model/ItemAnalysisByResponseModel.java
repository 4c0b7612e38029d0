/*
 * Mutable holder for one response row of an item analysis: the answer, the response, a percentage
 * kept as ready-made text and a student count.
 */
package com.ti.nav.aat.model;

public class ItemAnalysisByResponseModel {
   private String response;

   private String percentage;

   private Integer numberOfStudents;

   private String answer;

   /**
    * Argument order is answer, response, percentage, count. This differs from the field order, so
    * swapping the first two Strings at a call site compiles but mixes up the data.
    */
   public ItemAnalysisByResponseModel(String answer,
                                      String response,
                                      String percentage,
                                      Integer numberOfStudents) {

      this.response = response;
      this.percentage = percentage;
      this.numberOfStudents = numberOfStudents;
      this.answer = answer;

   }

   public Integer getNumberOfStudents() {
      return numberOfStudents;
   }

   public void setNumberOfStudents(Integer numberOfStudents) {
      this.numberOfStudents = numberOfStudents;
   }

   public String getPercentage() {
      return percentage;
   }

   public void setPercentage(String percentage) {
      this.percentage = percentage;
   }

   public void setResponse(String response) {
      this.response = response;
   }

   public String getResponse() {
      return response;
   }

   public String getAnswer() {
      return answer;
   }

   public void setAnswer(String answer) {
      this.answer = answer;
   }

}
