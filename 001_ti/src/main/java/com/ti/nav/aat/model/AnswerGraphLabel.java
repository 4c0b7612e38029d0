/*
 * Holds one answer label with its response text, display answer, integer value and two flags, and
 * gives it an ordering. Equality looks only at the response text. Ordering first checks equality,
 * then sends the "N/R" response to the end. Value-based labels are ranked by value, highest first.
 * All others are ordered by response text.
 */
package com.ti.nav.aat.model;

import com.ti.util.Logger;

public class AnswerGraphLabel implements Comparable {

   private String response;

   private String answer;

   private Integer value;

   private boolean isCorrect;

   private boolean isValueBased;

   public AnswerGraphLabel(String response, String answer, Integer value, boolean isCorrect, boolean isValueBased) {
      this.response = response;
      this.answer = answer;
      this.value = value;
      this.isCorrect = isCorrect;
      this.isValueBased = isValueBased;
   }

   public boolean equals(Object obj) {
      boolean isEquals = false;
      if (obj instanceof AnswerGraphLabel) {
         isEquals = equals((AnswerGraphLabel)obj);
      }
      return isEquals;
   }

   /**
    * Equality is a case-sensitive match on the response text alone, so the answer, value and flags
    * are ignored; response must be non-null or this throws NullPointerException.
    */
   public boolean equals(AnswerGraphLabel agl) {
      boolean isEquals = false;
      if (response.equals(agl.getResponse())) {
         if (LOG.isDebugEnabled()) {
            LOG.debug("'" + response + "' EQUALS '" + agl.getResponse() + "'");
         }
         isEquals = true;
      }
      else {
         if (LOG.isDebugEnabled()) {
            LOG.debug("'" + response + "' DOES NOT EQUAL '" + agl.getResponse() + "'");
         }
         isEquals = false;
      }
      return isEquals;
   }

   /**
    * Any argument that is not an AnswerGraphLabel throws ClassCastException here.
    */
   public int compareTo(Object obj) {
      return compareTo((AnswerGraphLabel)obj);
   }

   public int compareTo(AnswerGraphLabel gl) {
      int cmp = 0;
      // Labels with the same response always compare as 0, even when their values differ.
      if (!equals(gl)) {
         // "N/R" always sorts after any other response, whichever side it is on.
         if ("N/R".equals(response)) {
            cmp = 1;
         } else if ("N/R".equals(gl.getResponse())) {
            cmp = -1;
         } else if (isValueBased) {
            LOG.debug(getAnswer()+" is value based ---");
            // higher values sort first
            cmp = value.compareTo(gl.getValue());
            if (cmp < 0) {
               cmp = 1;
            }
            else if (cmp > 0) {
               cmp = -1;
            }
            else {
               System.out.println("Both Values Same "+value+" , "+gl.getValue());
               boolean numbers = true;
               double d1=0.0, d2=0.0;
               Double D1 = null,D2 = null;
               // On a value tie, both answers are parsed as Double and compared numerically; if
               // either parse throws, the tie falls back to plain response text order.
               try{
                  D1 = new Double(answer);
                  d1 = D1.doubleValue();
                  D2 = new Double(gl.getAnswer());
                  d2 = D2.intValue();
               }catch(Exception e){
                  numbers = false;
               }
               if(numbers){
                  System.out.println("They are numbers , No Exception Thrown "+d1+" , "+d2);
                  cmp = D1.compareTo(D2);
               }else{
                  cmp = response.compareTo(gl.getResponse());
               }
            }
         }
         else {
            LOG.debug(getAnswer()+" String compare.....");
            cmp = response.compareTo(gl.getResponse());
         }
      }

      if (LOG.isDebugEnabled()) {
         LOG.debug("response '" + getResponse() + "' value: '" + getValue() +
                   "' compares to '" + gl.getResponse() + "' value: '" + gl.getValue() +
                   "' as " + cmp);
      }
      LOG.debug("Returing value of cmp -->"+cmp);
      return cmp;
   }

   public String getResponse() {
      return response;
   }

   public String getAnswer() {
      return answer;
   }

   public Integer getValue() {
      return value;
   }

   public void setValue(Integer value) {
      this.value = value;
   }

   public boolean isCorrect() {
      return isCorrect;
   }

   /**
    * The answer, not the response, is the text this label shows.
    */
   public String toString() {
      return answer;
   }
   private static final Logger LOG = Logger.getInstance
                                     (AnswerGraphLabel.class);

}
