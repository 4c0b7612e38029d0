package com.ti.eps.content.dataModel;

import java.io.Serializable;

/**
 * The base class for all FIB (fill in the blank) answers.
 */
public class FIBAnswer implements Serializable, Cloneable {

   // The character position within the card (prompt text and/or graphics) that
   // the FIB answer is to be inserted 0 indexed character position.
   private int m_charPos;

   // The length of the TextField that is displayed for the FIB answer 1 indexed.
   private int m_fieldLength;

   // The maximum number of characters of the FIB answer
   // 1 indexed and a value of 0 means unlimited characters.
   private int m_maxChars;

   // Identifier assigned by the author for this answer.
   private String m_id;

   /**
    * All positions and lengths default to zero; a maxChars of 0 means unlimited.
    */
   public FIBAnswer() {
      this(0, 0, 0);
   }

   /**
    * A shallow copy is enough here because the fields are ints and a String.
    */
   @Override
public Object clone() throws CloneNotSupportedException {

      FIBAnswer answer = (FIBAnswer) super.clone();
      return answer;
   }

   /**
    * FIBAnswer
    *
    * @param charPos int
    * @param fieldLength int
    * @param maxChars int
    */
   public FIBAnswer(int charPos, int fieldLength, int maxChars) {
      this.setCharPosition(charPos);
      this.setFieldLength(fieldLength);
      this.setMaxChars(maxChars);
      // The id starts empty rather than null until setID is called.
      m_id = "";
   }

   /**
    * getCharPosition
    *
    * @return int
    */
   public int getCharPosition() {
      return m_charPos;
   }

   /**
    * setCharPosition
    *
    * @param charPosition int
    */
   public void setCharPosition(int charPosition) {
      m_charPos = charPosition;
   }

   /**
    * getFieldLength
    *
    * @return int
    */
   public int getFieldLength() {
      return m_fieldLength;
   }

   /**
    * setFieldLength
    *
    * @param fieldLength int
    */
   public void setFieldLength(int fieldLength) {
      m_fieldLength = fieldLength;
   }

   /**
    * getMaxChars
    *
    * @return int
    */
   public int getMaxChars() {
      return m_maxChars;
   }

   /**
    * setMaxChars
    *
    * @param maxChars int
    */
   public void setMaxChars(int maxChars) {
      m_maxChars = maxChars;
   }

   /**
    * getID
    *
    * @return String
    */
   public String getID() {
      return m_id;
   }

   /**
    * setID
    *
    * @param id String
    */
   public void setID(String id) {
      // Ids are stored upper-cased, so "q1" and "Q1" become the same id. A null id throws
      // NullPointerException.
      m_id = id.toUpperCase();
   }
}
