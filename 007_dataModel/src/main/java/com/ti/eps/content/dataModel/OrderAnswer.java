package com.ti.eps.content.dataModel;

/**
 * Defines an answer for a order question
 *
 */
public class OrderAnswer
     extends Answer {
   // Defines the correct order of objects manipulated in this question.
   private int m_rank;

   /**
    * OrderAnswer constructor
    *
    * It creates new instance of OrderAnswer
    */
   public OrderAnswer() {
      // Defaults to an empty value and rank 0.
      this("", 0);
   }

   /**
    * OrderAnswer constructor
    *
    * It creates new instance of OrderAnswer
    *
    * @param value value of the answer
    * @param rank rank of the answer
    */
   public OrderAnswer(String value,
		      int rank) {
      // The rank is stored without a range check, so duplicate or negative ranks are accepted.
      super(value);
      setRank(rank);
   }

   /**
    * getRank
    *
    * @return int
    */
   public int getRank() {
      return m_rank;
   }

   /**
    * setRank
    *
    * @param rank int
    */
   public void setRank(int rank) {
      m_rank = rank;
   }
}
