package com.ti.eps.content.dataModel;

import java.util.Vector;

/**
 * The class for FIB (fill in the blank) text answers.
 */
public class FIBTextAnswer
     extends FIBAnswer {
   //  Vector of possible text answers acceptable for this fill-in-the-blank
   // question.
   private Vector m_textAnswers = null;

   //  Boolean indicating whether the text answer is case sensitive, default
   // is to be case insensitive.
   private boolean m_caseSensitive = false;

   /**
    * With no answers, the list is null rather than empty.
    */
   public FIBTextAnswer() {
      this(0, 0, 0, null);
   }

   /**
    * FIBTextAnswer
    *
    * @param charPos int
    * @param fieldLength int
    * @param maxChars int
    * @param textAnswers Vector
    */
   public FIBTextAnswer(int charPos, int fieldLength, int maxChars,
			Vector textAnswers) {
      super(charPos, fieldLength, maxChars);
      this.setTextAnswers(textAnswers);
   }

   @Override
public Object clone() throws CloneNotSupportedException {

      FIBTextAnswer answer = (FIBTextAnswer) super.clone();
      if (m_textAnswers != null) {
	 // Vector.clone gives a new list holding the same String elements, which is enough because
	 // Strings are immutable.
	 answer.m_textAnswers = (Vector) m_textAnswers.clone();
      }
      return answer;
   }

   /**
    * FIBTextAnswer constructor
    *
    * It creates new instance of FIBTextAnswer
    */
   public FIBTextAnswer(FIBTextAnswer fibText) {
      // Each answer is copied into a new String, and case sensitivity is kept. Elements must be
      // Strings. The id is not copied, so the copy starts with an empty id.
      this(fibText.getCharPosition(), fibText.getFieldLength(),
	    fibText.getMaxChars(), null);
      if (fibText.getTextAnswers() != null) {
	 Vector ansVect = new Vector();
	 for (int i = 0; i < fibText.getTextAnswers().size(); i++) {
	    ansVect.add(new String((String) fibText.getTextAnswers().get(i)));
	 }
	 setTextAnswers(ansVect);
      }
      setCaseSensitive(fibText.getCaseSensitive());
   }

   /**
    * getTextAnswers
    *
    * @return Vector
    */
   public Vector getTextAnswers() {
      return m_textAnswers;
   }

   /**
    * setTextAnswers
    *
    * @param textAnswers Vector
    */
   public void setTextAnswers(Vector textAnswers) {
      // Stored by reference, so later changes the caller makes to the Vector show up here.
      m_textAnswers = textAnswers;
   }

   /**
    * getCaseSensitive
    *
    * @return boolean
    */
   public boolean getCaseSensitive() {
      return m_caseSensitive;
   }

   /**
    * setCaseSensitive
    *
    * @param caseSensitive boolean
    */
   public void setCaseSensitive(boolean caseSensitive) {
      m_caseSensitive = caseSensitive;
   }
}
