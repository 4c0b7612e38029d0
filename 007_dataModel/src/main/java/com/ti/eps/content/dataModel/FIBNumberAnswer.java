package com.ti.eps.content.dataModel;

/**
 * The base class for all FIB (fill in the blank) number answers.
 */
public class FIBNumberAnswer
     extends FIBAnswer {

   // Boolean indicating whether the answer corresponds to a fixed number or a closed range.
   private boolean m_isRange;

   // The numerical answer to this fill-in-the-blank question.
   private double m_number;

   // The numerical tolerance for this answer.
   private double m_tolerance;

   // The numerical range minimum for this answer.
   private double m_rangeMin;

   // The numerical range maximum for this answer.
   private double m_rangeMax;

   /**
    * Whether rangeMin itself counts as inside the range. Defaults to true, as does m_maxInclusive.
    */
   private boolean m_minInclusive;

   private boolean m_maxInclusive;

   /**
    * Defaults to fixed-number mode with zero number, tolerance and range, and both ends inclusive.
    */
   public FIBNumberAnswer() {
      this(0, 0, 0, false, 0D, 0D, 0D, 0D, true, true);
   }

   /**
    * FIBNumberAnswer
    *
    * @param charPos int
    * @param fieldLength int
    * @param maxChars int
    * @param isRange boolean
    * @param number double
    * @param tolerance double
    * @param rangeMin double
    * @param rangeMax double
    * @param minInclusive
    * @param maxInclusive
    */
   public FIBNumberAnswer(int charPos, int fieldLength, int maxChars,
			  boolean isRange, double number, double tolerance,
			  double rangeMin, double rangeMax, boolean minInclusive,
			  boolean maxInclusive) {
      super(charPos, fieldLength, maxChars);
      // Both the fixed-number fields and the range fields are always stored; isRange says which
      // set describes the answer. No check is made that rangeMin <= rangeMax or that tolerance >=
      // 0.
      this.setIsRange(isRange);
      this.setNumber(number);
      this.setTolerance(tolerance);
      this.setRangeMin(rangeMin);
      this.setRangeMax(rangeMax);
      this.setMinInclusive(minInclusive);
      this.setMaxInclusive(maxInclusive);
   }

   /**
    * This shorter form treats both range ends as inclusive.
    */
   public FIBNumberAnswer(int charPos, int fieldLength, int maxChars,
			  boolean isRange, double number, double tolerance,
			  double rangeMin, double rangeMax) {
      this(charPos, fieldLength, maxChars,
	   isRange, number, tolerance,
	   rangeMin, rangeMax, true, true);
   }

   /**
    * A shallow copy is enough because every field added here is a primitive.
    */
   @Override
public Object clone() throws CloneNotSupportedException {

      FIBNumberAnswer answer = (FIBNumberAnswer) super.clone();

      return answer;
   }

   /**
    * FIBNumberAnswer
    *
    * @param fibNum FIBNumberAnswer
    */
   public FIBNumberAnswer(FIBNumberAnswer fibNum) {
      // The copy carries every numeric and inclusivity field but not the id, which the constructor
      // chain sets to "".
      this(fibNum.getCharPosition(), fibNum.getFieldLength(),
	   fibNum.getMaxChars(), fibNum.getIsRange(), fibNum.getNumber(),
	   fibNum.getTolerance(), fibNum.getRangeMin(), fibNum.getRangeMax()
	 , fibNum.getMinInclusive(), fibNum.getMaxInclusive());
   }

   /**
    * getIsRange
    *
    * @return boolean
    */
   public boolean getIsRange() {
      return m_isRange;
   }

   /**
    * setIsRange
    *
    * @param isRange boolean
    */
   public void setIsRange(boolean isRange) {
      m_isRange = isRange;
   }

   /**
    * getNumber
    *
    * @return double
    */
   public double getNumber() {
      return m_number;
   }

   /**
    * setNumber
    *
    * @param number double
    */
   public void setNumber(double number) {
      m_number = number;
   }

   /**
    * getTolerance
    *
    * @return double
    */
   public double getTolerance() {
      return m_tolerance;
   }

   /**
    * setTolerance
    *
    * @param tolerance double
    */
   public void setTolerance(double tolerance) {
      m_tolerance = tolerance;
   }

   /**
    * getRangeMin
    *
    * @return double
    */
   public double getRangeMin() {
      return m_rangeMin;
   }

   /**
    * setRangeMin
    *
    * @param rangeMin double
    */
   public void setRangeMin(double rangeMin) {
      m_rangeMin = rangeMin;
   }

   /**
    * getRangeMax
    *
    * @return double
    */
   public double getRangeMax() {
      return m_rangeMax;
   }

   /**
    * setRangeMax
    *
    * @param rangeMax double
    */
   public void setRangeMax(double rangeMax) {
      m_rangeMax = rangeMax;
   }

   /**
    * getMinInclusive
    *
    * @return boolean
    */
   public boolean getMinInclusive() {
      return m_minInclusive;
   }

   /**
    * setMinInclusive
    *
    * @param minInclusive boolean
    */

   public void setMinInclusive(boolean minInclusive) {
      m_minInclusive = minInclusive;
   }

   /**
    * getMaxInclusive
    *
    * @return boolean
    */

   public boolean getMaxInclusive() {
      return m_maxInclusive;
   }

   /**
    * setMaxInclusive
    *
    * @param maxInclusive boolean
    */

   public void setMaxInclusive(boolean maxInclusive) {
      m_maxInclusive = maxInclusive;
   }
}
