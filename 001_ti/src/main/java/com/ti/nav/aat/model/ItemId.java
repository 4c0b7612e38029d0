/*
 * Names one answer slot by three byte numbers: section, item and answer, compared in that order of
 * priority. toString writes the "section.item.answer" form, and parseItemId reads that form back.
 * The AssessmentAnalysisModel is used only to look up the question number. Ordering, equality and
 * hashing use only the three numbers.
 */
package com.ti.nav.aat.model;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * ItemId is a composite key that identifys a question/answer.  It contains 
 * a sectionNum, itemNum, and ansNum.
 *
 */
public class ItemId implements Comparable
{
  private AssessmentAnalysisModel aam; 
  private byte sectionNum;
  private byte itemNum;
  private byte ansNum;
  private String questNum;
	
  public ItemId(AssessmentAnalysisModel aam, byte sectionNum, byte itemNum, byte ansNum)
  {
    this.aam = aam;  	
    this.sectionNum = sectionNum;
    this.itemNum = itemNum;
    this.ansNum = ansNum;
  }
  
  public byte getSectionNum()
  {
    return sectionNum;
  }
  
  public byte getItemNum()
  {
    return itemNum;
  }
  
  public byte getAnswerNum()
  {
    return ansNum;
  }
    
  public String getQuestionNum()
  {
  	String questionNum = null;
  	ItemModel itemModel = aam.getItemModel(this);
  	// Returns null when the model has no ItemModel for this id.
  	if (itemModel != null) questionNum = aam.getQuestionNum(itemModel);
  	return questionNum;
  }
  
  public String toString()
  {
  	return new StringBuffer().append(sectionNum)
  	                         .append(".")
  	                         .append(itemNum)
  	                         .append(".")
  	                         .append(ansNum)
  	                         .toString();
  }

  public int compareTo(Object o)
  {
    // The argument is cast to ItemId, so equals also goes through this cast.
    return this.compareTo( (ItemId)o );
  }
  
  /**
   * The answer number is checked only when section and item are equal. For example, 1.2.3 against
   * 1.3.0 returns -1 because item 2 is less than 3.
   */
  public int compareTo(ItemId o)
  {
    // sectionNum
    int cmp = 0;
    int otherSection = o.getSectionNum();
    if( otherSection < sectionNum )
      cmp = 1;
    else if ( otherSection > sectionNum )
      cmp = -1;
    
    if( cmp == 0 )
    {
      // sectionNum equal
      int otherItem = o.getItemNum();
      if( otherItem < itemNum )
        cmp = 1;
      else if ( otherItem > itemNum )
        cmp = -1;
      
      if( cmp == 0 )
      {
        // itemNum equal
        int otherAnswer = o.getAnswerNum();
        if( otherAnswer < ansNum )
          cmp = 1;
        else if ( otherAnswer > ansNum )
          cmp = -1;
      }
    }
    return cmp;
  }
  
  public boolean equals(Object o)
  {
    int cmp = this.compareTo(o);
 	  return (cmp == 0);
  }

  public int hashCode()
  {
    // Packs the three numbers into separate byte positions. For example, 1.2.3 gives 0x010203,
    // which is 66051. Equal ids always produce equal hashes.
    return (sectionNum << 16) | (itemNum << 8) | (ansNum);
  }
  
  /**
   * Factory method to create an ItemId from a string.  Must be in this format: 
   * sectionNum.itemNum.ansNum .
   */
  public static ItemId parseItemId(AssessmentAnalysisModel aam, String string)
  {
    ItemId itemId = null;
    try
    {
      // Only the first three tokens are read, and each must parse as a byte from -128 to 127. For
      // example, "2.10.1" gives section 2, item 10 and answer 1. Too few tokens, or a token that
      // is not a number, becomes an IllegalArgumentException.
      StringTokenizer tokens = new StringTokenizer(string, ".");
      String num; 
      
      num = tokens.nextToken();
      byte sectionNum = Byte.parseByte(num);
      
      num = tokens.nextToken();
      byte itemNum = Byte.parseByte(num);
      
      num = tokens.nextToken();
      byte ansNum = Byte.parseByte(num);
      
      itemId = new ItemId(aam, sectionNum, itemNum, ansNum);
    }
    catch (java.util.NoSuchElementException nsee)
    {
      throw new IllegalArgumentException("Not enough tokens.  ItemId string not in correct format");
    }
    catch (NumberFormatException nfe)
    {
      throw new IllegalArgumentException("Token couldn't be converted to a number. ItemId string not in correct format");
    }    
    
    return itemId;
  }  
}
