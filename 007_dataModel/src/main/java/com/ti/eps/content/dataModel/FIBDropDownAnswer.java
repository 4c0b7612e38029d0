package com.ti.eps.content.dataModel;

import java.util.Vector;

/**
 * The base class for all FIB (fill in the blank) dropdown answers.
 */
public class FIBDropDownAnswer
     extends FIBAnswer {
   // The ChoiceAnswer describing the choice answer for a FIBDropDown.
   private Vector m_choiceAnswers = null;

   //flag to indicate whether this was a list the user made NOT
   //from the answer in their prereq file
   private boolean m_isDefaultList = false;

   /**
    * With no choices, the list is null rather than empty, and callers must check for that.
    */
   public FIBDropDownAnswer() {
      this(0, 0, 0, null);
   }

   /**
    * FIBDropDownAnswer
    *
    * @param charPos int
    * @param fieldLength int
    * @param maxChars int
    * @param choiceAnswers Vector
    */
   public FIBDropDownAnswer(int charPos, int fieldLength, int maxChars,
                            Vector choiceAnswers) {
      super(charPos, fieldLength, maxChars);
      this.setChoices(choiceAnswers);
   }

   @Override
public Object clone() throws CloneNotSupportedException {

      FIBDropDownAnswer answer = (FIBDropDownAnswer) super.clone();

      // Each ChoiceAnswer is cloned into a new Vector, so editing the clone's choices leaves the
      // original alone. A null list stays null.
      if (m_choiceAnswers != null) {
	 // Every element must be a ChoiceAnswer, or the cast throws ClassCastException.
	 answer.m_choiceAnswers = new Vector(m_choiceAnswers.size());
	 for (int i = 0; i < m_choiceAnswers.size(); i++) {
	    answer.m_choiceAnswers
		 .add(((ChoiceAnswer) m_choiceAnswers.get(i)).clone());
	 }
      }

      return answer;
   }

   /**
    * FIBDropDownAnswer constructor
    *
    * It creates new instance of FIBDropDownAnswer
    *
    * @param fibDrop given object
    */
   public FIBDropDownAnswer(FIBDropDownAnswer fibDrop) {
      // The copy rebuilds each choice from its text and correct flag only. The id is not carried
      // over, so the copy starts with an empty id.
      this(fibDrop.getCharPosition(), fibDrop.getFieldLength(),
	    fibDrop.getMaxChars(), null);

      m_isDefaultList = fibDrop.m_isDefaultList;

      if (fibDrop.getChoices() != null) {
	 Vector ansVect = new Vector();
	 for (int i = 0; i < fibDrop.getChoices().size(); i++) {
	    ansVect
		 .add(new ChoiceAnswer(((ChoiceAnswer) fibDrop.getChoices().get(i))
				       .getText(),
				       ((ChoiceAnswer) fibDrop.getChoices().get(i))
				       .getCorrect()));

	 }
	 setChoices(ansVect);
      }
   }

   /**
    * getChoices
    *
    * @return Vector
    */
   public Vector getChoices() {
      return m_choiceAnswers;
   }

   /**
    * setChoices
    *
    * @param choiceAnswers Vector
    */
   public void setChoices(Vector choiceAnswers) {
      // Stored by reference, so later changes the caller makes to the Vector show up here.
      m_choiceAnswers = choiceAnswers;
   }

   /**
    * getIsDefaultList
    *
    * @return boolean
    */
   public boolean getIsDefaultList() {
      return m_isDefaultList;
   }

   /**
    * setIsDefaultList
    *
    * @param isDefault boolean
    */
   public void setIsDefaultList(boolean isDefault) {
      m_isDefaultList = isDefault;
   }
}
