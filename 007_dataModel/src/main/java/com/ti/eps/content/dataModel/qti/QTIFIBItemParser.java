/*
 * Turns a QTI fill-in-the-blank item into a list of answer objects stored on a ComponentDataModel.
 * getMetaData runs the base class's metadata handling, then saves two values from the first qti
 * metadata block into fields: the comma-split per-number-blank info and the identity of the
 * default drop-down list. getAnswers walks the presentation content in order, summing stem text
 * lengths to place each blank, and builds drop-down, text or number answers. It then has
 * parseResponseProcessing fill in correct text values, number bounds and correct choices from the
 * "Correct" condition, and finally derives each number answer's value and tolerance. getAnswers
 * reads the fields that getMetaData sets, so if metadata is not parsed first, every number blank
 * is treated as non-range and no list is marked default.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.datamodel.asi.v1.IVariableLessThan;
import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Parses a qti formatted fill-in-the-blank item.
 */

public class QTIFIBItemParser extends QTIItemParser
{
    
    
    /**
     * Adds no state of its own; both fields keep their declared initial values until getMetaData
     * sets them.
     */
    public QTIFIBItemParser()
    {
		
        super();
		
    }//end QTIFIBItemParser()
	
	
    /**
     * Parses qti item meta data.
     *
     * @param itemMetaData - QTI item meta data.
     * @param componentData - content model data object.
     */
	 
    protected void getMetaData(IItemMetaData itemMetaData, ComponentDataModel componentData) throws QTIParsingException
    {
        // The base class handles the shared item metadata first; this override only adds the two
        // fill-in-the-blank fields.
        super.getMetaData(itemMetaData,componentData);
        
        // Only the first qti metadata block is read; a null or empty list is rejected by the else
        // branch below.
        List qtiMetaDatas = itemMetaData.getQtiMetaData();
        if((qtiMetaDatas != null) && (qtiMetaDatas.size() != 0))
        {
            IQtiMetaData qtiMetaData = (IQtiMetaData) (qtiMetaDatas.get(0));
        
            List metaDataFields = qtiMetaData.getMetaDataFields();
            // Fields with other labels are ignored, and if a label repeats, the last entry
            // overwrites the earlier ones.
            Iterator it = metaDataFields.iterator();
            IQtiMetaDataField qtiField = null;
            try
            {
                while(it.hasNext())
                {
                    qtiField = (IQtiMetaDataField) it.next();
                    String fieldLabel = qtiField.getLabel();
                    // A field with a null label throws NullPointerException here, which the catch
                    // below turns into a QTIParsingException.
                    if(fieldLabel.equals("fibNumInfo"))
                    {                        
                        // One entry per number blank in document order, which getAnswers consumes
                        // by index; for example "range(5),x" gives ["range(5)", "x"], so only the
                        // first number blank is a range.
                        m_fibNumInfoArray = qtiField.getEntry().split(",");
                    }
                    else if(fieldLabel.equals("fibDefaultResponseLid"))
                    {
                        // Compared case-insensitively against each drop-down identity in
                        // getAnswers.
                        m_defaultListID = qtiField.getEntry();
                    }  
                }
            }
            catch(Exception e)
            {
                // Any runtime failure while reading fields, such as a null entry or a failed cast,
                // surfaces only as this exception with the original message appended.
                throw new QTIParsingException("Internal Error - "+e.getMessage());
            }
        }
        else
        {
            // Missing metadata aborts parsing, so an item without a qti metadata block never
            // reaches answer extraction through this method.
            throw new QTIParsingException("No metadata present");        
        }
    }



	
	
    /**
     * Get answers from list of content in the presentation object.
     *
     * @param presentation - asi object containing all the qti data.
     * @param responseProcessing - processing part of qti.
     * @param componentData - the ComponentDataModel the answers are added to. 
     */
    protected void getAnswers(IPresentation presentation, IResponseProcessing responseProcessing,
    ComponentDataModel componentData)
    {
        //Create new vector of answers to populate.
        Vector answers = new Vector();
      
        // Content is read strictly in order, so each blank records how much stem text came before
        // it; each response element becomes exactly one answer.
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();
      
        int fibNumIndex = 0;  //used to index through fibNumInfoArray
            
        // Character offset into the concatenated stem text; non-text materials add nothing. For
        // example, material text "The sum is " (11 chars) followed by a blank puts that blank at
        // 11.
        int stemLenSoFar = 0;  //used to keep track of stem position
                                  
        while(it.hasNext()) 
        {
            Object textOrImage = it.next();
            if(textOrImage instanceof IMaterial)
            {
                IMaterial mat = (IMaterial) textOrImage;
                List matContents = mat.getMaterials();
                Iterator matIt = matContents.iterator();
                while(matIt.hasNext())
                {
                    Object mattextOrImage = matIt.next();
                    if(mattextOrImage instanceof IMaterialText)
                    {
                        IMaterialText mattext = (IMaterialText) mattextOrImage;
                        stemLenSoFar = stemLenSoFar+mattext.getTextData().length();
                    }
                }
            }
            else if(textOrImage instanceof IResponseLid)
            {
                IResponseLid responseLid = (IResponseLid) textOrImage;                           
                // The choice vector starts empty and is filled from the render_choice labels
                // below; correctness is set later by parseResponseProcessing.
                FIBDropDownAnswer fibDropDown = new FIBDropDownAnswer(stemLenSoFar,0,0,new Vector());
                // A drop-down becomes the default list only if its identity matches the metadata
                // value ignoring case and is non-empty, so the empty initial field never marks a
                // list.
                fibDropDown.setID(responseLid.getIdentity());
            
                // if default list ID metadata is set and this ID equals that, then set default list property                
                if ((fibDropDown.getID().equalsIgnoreCase(m_defaultListID)) && !fibDropDown.getID().equals(""))
                    fibDropDown.setIsDefaultList(true);


                // Only a render_choice renderer yields choices; with any other renderer the
                // drop-down is still added, with no choices.
                IMarshallableObject questionRenderer = responseLid.getQuestionRenderer();
                if(questionRenderer instanceof IRenderChoice)
                {
                    
                    IRenderChoice renderchoice = (IRenderChoice)questionRenderer; //we dont need min and max numselection
                    List renderLabels = renderchoice.getContent();
                    
                    Iterator it2 = renderLabels.iterator();
                    while(it2.hasNext())
                    {
                        Object textOrImage2 = it2.next();
                        if(textOrImage2 instanceof IResponseLabel)
                        {
                            // Each material inside a label becomes its own ChoiceAnswer carrying
                            // the label's identity, so a label holding two materials yields two
                            // choices with the same ID.
                            IResponseLabel respLabel = (IResponseLabel) textOrImage2;
                            
                            List respLabelContents = respLabel.getContent();
                            Iterator it3 = respLabelContents.iterator();
                            while(it3.hasNext())
                            {
                                Object textOrImage3 = it3.next();
                                if(textOrImage3 instanceof IMaterial)
                                {
                                    IMaterial mat = (IMaterial) textOrImage3;
                                    List matContents = mat.getMaterials();
                                    Iterator matIt = matContents.iterator();
                                    // Text pieces of one material are concatenated and null pieces
                                    // are skipped; non-text materials contribute nothing.
                                    String answerText = "";
                                    while(matIt.hasNext())
                                    {
                                        Object mattextOrImage = matIt.next();
                                        if(mattextOrImage instanceof IMaterialText)
                                        {
                                            String mattextContents = ((IMaterialText)mattextOrImage).getTextData();
                                            if(mattextContents != null)
                                                answerText = answerText.concat(mattextContents);
                                        }
                                    }
                                    //Limit choice text to 23 characters.
                                    if( (answerText != null) && (answerText.length() > 23) )
                                        answerText = answerText.substring(0,23);
                                        
                                    // Choices start as incorrect; parseResponseProcessing marks
                                    // the correct ones by matching this identity.
                                    ChoiceAnswer choice = new ChoiceAnswer(answerText,false);
                                    choice.setID(respLabel.getIdentity());
                                    fibDropDown.getChoices().add(choice);
                                }
                            }
                        
                        }
                    }
                }
                answers.add(fibDropDown);
            }
            else if(textOrImage instanceof IResponseString)
            {
                IResponseString responseStr = (IResponseString)textOrImage;
                // The list of accepted strings starts empty and is filled from equal-to conditions
                // in parseResponseProcessing.
                FIBTextAnswer fibText = new FIBTextAnswer(stemLenSoFar,0,0,new Vector());
                    
                IMarshallableObject questionRenderer = responseStr.getQuestionRenderer();
                if(questionRenderer instanceof IRenderFib)
                {
                
                    IRenderFib renderfib = (IRenderFib)questionRenderer; //we dont need min and max strings
                    // Field length and max chars are copied only for a render_fib renderer;
                    // otherwise the answer keeps whatever its constructor set.
                    fibText.setFieldLength(renderfib.getColumns());
                    fibText.setMaxChars(renderfib.getMaxchars());
                }
                fibText.setID(responseStr.getIdentity());
                answers.add(fibText);
            }
            else if(textOrImage instanceof IResponseNumber)
            {
                IResponseNumber responseNum = (IResponseNumber)textOrImage;                           
                // Unlike the other kinds, the stem position is set only inside the render_fib
                // branch, and only that branch advances fibNumIndex, so a number blank without
                // render_fib consumes no fibNumInfo entry.
                FIBNumberAnswer fibNum = new FIBNumberAnswer();
                IMarshallableObject questionRenderer = responseNum.getQuestionRenderer();
                if(questionRenderer instanceof IRenderFib)
                {
                    
                    IRenderFib renderfib = (IRenderFib)questionRenderer; //we dont need min and max strings
                    fibNum.setFieldLength(renderfib.getColumns());
                    fibNum.setMaxChars(renderfib.getMaxchars());                    
                    fibNum.setCharPosition(stemLenSoFar);
                    // A missing array or fewer entries than number blanks gives "", which falls
                    // into the non-range branch.
                    String fibNumInfoStr = ((m_fibNumInfoArray != null) && (fibNumIndex < m_fibNumInfoArray.length)) ? m_fibNumInfoArray[fibNumIndex] : "";
                    //use this info from meta - whether the type is a range
                    if (fibNumInfoStr.indexOf("range") >= 0)
                    {
                        // For example "range(2.5)": "(" at 5, ")" at 9, display string "2.5", so
                        // the number becomes 2.5; a display string that does not parse leaves the
                        // number unchanged.
                        fibNum.setIsRange(true);
                        // get display value too, if it exists 
                        int openParenIndex = fibNumInfoStr.indexOf("(");
                        if (openParenIndex > 0)
                        {
                            int closeParenIndex = fibNumInfoStr.indexOf(")");
                            if (closeParenIndex > openParenIndex) {
                                String displayStr = fibNumInfoStr.substring(openParenIndex+1,closeParenIndex);
                                try {
                                    double displayDouble = Double.parseDouble(displayStr);
                                    fibNum.setNumber(displayDouble);
                                }
                                catch (NumberFormatException nfe) {
                                	// silent 
                                }
                            }
                        }
                        
                    }
                    else
                    {
                        fibNum.setIsRange(false);
                    }
                    // Advanced once per render_fib number blank, keeping the metadata entries
                    // aligned with those blanks in order.
                    fibNumIndex++;
                }
            
                // The identity is what parseResponseProcessing matches against condition response
                // identities.
                fibNum.setID(responseNum.getIdentity());
                answers.add(fibNum);
            }   
        }
        // With no response processing, text answers keep empty lists and number ranges keep their
        // initial bounds before the pass below.
        if(responseProcessing != null)
            parseResponseProcessing(responseProcessing,answers);
              
        // Runs after the bounds are known. Non-range: min 9.5 and max 10.5 give number 10.0 and
        // tolerance 0.5. Range: a display value of 12 with bounds 0 to 10 lies outside and is
        // replaced by 0.
        for (int i = 0; i < answers.size(); i++)
        {
            if (answers.get(i) instanceof FIBNumberAnswer)
            {
                FIBNumberAnswer fibNum = (FIBNumberAnswer) answers.get(i);
                if (!fibNum.getIsRange())   // not a range: use the middle of the range and half its width as tolerance
                {
                    double middleOfRange = calcMiddle(fibNum.getRangeMin(), fibNum.getRangeMax());
                    fibNum.setNumber(middleOfRange);
                    double tolerance = calcTolerance(fibNum.getRangeMin(), fibNum.getRangeMax());
                    fibNum.setTolerance(tolerance);
                }
                else
                {
                    if ((fibNum.getNumber() < fibNum.getRangeMin()) || (fibNum.getNumber() > fibNum.getRangeMax()) )
                    // if displayVal not within range, set to the rangeMin as default
                    fibNum.setNumber(fibNum.getRangeMin());
                }
            }
        }
        
        // store the list of answers in the ComponentDataModel
        componentData.setAnswers(answers);
	        
        
    }//end getAnswers()


    /**
     * Goes through Double.toString so the sum uses the shortest decimal forms: 0.1 and 0.2 give
     * exactly 0.15 rather than a binary-rounded result. Dividing by 2 always terminates, so the
     * unscaled divide cannot throw; NaN or infinite inputs make the BigDecimal constructor throw
     * NumberFormatException.
     */
    protected double calcMiddle(double minVal, double maxVal)
    {   
        BigDecimal bigMinVal = new BigDecimal (Double.toString(minVal));
        BigDecimal bigMaxVal = new BigDecimal (Double.toString(maxVal));
        BigDecimal divBy = new BigDecimal(2.0);
        BigDecimal bigSolution = bigMinVal.add(bigMaxVal).divide(divBy);
        double calcdSolution = bigSolution.doubleValue();
        return calcdSolution;
    }

    
    /**
     * Half the range width computed in decimal, as in calcMiddle; min 9.5 and max 10.5 give 0.5,
     * and a max below min gives a negative result.
     */
    protected double calcTolerance(double minVal, double maxVal)
    {   
        
        BigDecimal bigMinVal = new BigDecimal (Double.toString(minVal));
        BigDecimal bigMaxVal = new BigDecimal (Double.toString(maxVal));
        BigDecimal divBy = new BigDecimal(2.0);
        BigDecimal bigSolution = (bigMaxVal.subtract(bigMinVal)).divide(divBy);
        double calcdSolution = bigSolution.doubleValue();
        return calcdSolution;
    }


	
	
	/**
	 * Only conditions titled "Correct" are read, and each content item is cast to
	 * IResponseCondition, so other content types or a null title throw. Answers are matched by
	 * identity and updated in place, with no return value.
	 */
	protected void parseResponseProcessing(IResponseProcessing responseProcessingObj, Vector answers)
	{
		//Parse content of response processing object
		Iterator respProcessingContIt = responseProcessingObj.getContent().iterator();
		while(respProcessingContIt.hasNext())
		{
			IResponseCondition respCondition = (IResponseCondition) respProcessingContIt.next();
			if(respCondition.getTitle().equals("Correct"))
			{
				// Direct children carry number bounds or single equal-to values; an or groups
				// alternative equal-to values.
				List conditionVarContents = respCondition.getConditionVariable().getContent();
				Iterator condVarContIt = conditionVarContents.iterator();
				while(condVarContIt.hasNext())
				{
					Object child = condVarContIt.next();
					if(child instanceof IOr)
					{
						// Inside an or, only equal-to values for text answers are used; other
						// children and other answer kinds are skipped.
						IOr orObject = (IOr) child;
                        Iterator orContent = orObject.getContent().iterator();
						while(orContent.hasNext())
						{
							child = orContent.next();
                            if(child instanceof IVariableEqualTo)
							{
								IVariableEqualTo varEqualTo = (IVariableEqualTo) child;
								String respident = varEqualTo.getResponseIdentity();
								for(int i=0;i<answers.size();i++)
								{
									// Every answer is compared, so several answers sharing one
									// identity all receive the value.
									FIBAnswer fibText = (FIBAnswer) answers.get(i);
									if((fibText.getID().equals(respident)) && (fibText instanceof FIBTextAnswer))
									{
										//Set list contents with the list of possible
										//correct answers contained in Var Equal To object.
										((FIBTextAnswer)fibText).getTextAnswers().add(varEqualTo.getContent());
                                        // Each matching value overwrites the flag, so the last one
                                        // seen decides; an absent flag means case-insensitive.
                                        Boolean caseSensitive = varEqualTo.getCaseSensitive();
                                        if(caseSensitive != null)
                                            ((FIBTextAnswer)fibText).setCaseSensitive(caseSensitive);
                                        else
                                            ((FIBTextAnswer)fibText).setCaseSensitive(false);
									}
	
								}                                    
							}
						}                            
					}
                    else if(child instanceof IVariableGreaterThan)
					{
                        // The bound text is parsed with Double.valueOf, and a non-numeric value
                        // throws NumberFormatException that this method does not catch.
                        IVariableGreaterThan varGT = (IVariableGreaterThan) child;
                        for(int i=0;i<answers.size();i++)
                        {
                            FIBAnswer fibNum = (FIBAnswer) answers.get(i);
                            if((fibNum.getID().equals(varGT.getResponseIdentity())) && (fibNum instanceof FIBNumberAnswer))
                            {
                                //Set the exclusive lower bound of the range
                                //from the Var Greater Than object.
                                ((FIBNumberAnswer)fibNum).setRangeMin((Double.valueOf((varGT.getContent())).doubleValue()));
                                ((FIBNumberAnswer)fibNum).setMinInclusive(false);                        
                            }
                        }
					}
                    else if(child instanceof IVariableGreaterThanOrEqualTo)
					{
                        // Same matching as the greater-than branch, but the lower bound is kept as
                        // inclusive.
                        IVariableGreaterThanOrEqualTo varGTE = (IVariableGreaterThanOrEqualTo) child;
                        for(int i=0;i<answers.size();i++)
                        {
                            FIBAnswer fibNum = (FIBAnswer) answers.get(i);
                            if((fibNum.getID().equals(varGTE.getResponseIdentity())) && (fibNum instanceof FIBNumberAnswer))
                            {
                                //Set the inclusive lower bound of the range
                                //from the Var Greater Than Or Equal To object.
                                ((FIBNumberAnswer)fibNum).setRangeMin(Double.valueOf((varGTE.getContent())).doubleValue());
                                ((FIBNumberAnswer)fibNum).setMinInclusive(true);                        
                            }
                        }
					}
                    else if(child instanceof IVariableLessThan)
                    {
                        // Upper bound, exclusive; parsing failures propagate as in the lower-bound
                        // branches.
                        IVariableLessThan varLT = (IVariableLessThan) child;
                        for(int i=0;i<answers.size();i++)
                        {
                            FIBAnswer fibNum = (FIBAnswer) answers.get(i);
                            if((fibNum.getID().equals(varLT.getResponseIdentity())) && (fibNum instanceof FIBNumberAnswer))
                            {
                                //Set the exclusive upper bound of the range
                                //from the Var Less Than object.
                                ((FIBNumberAnswer)fibNum).setRangeMax(Double.valueOf((varLT.getContent())).doubleValue());
                                ((FIBNumberAnswer)fibNum).setMaxInclusive(false);                        
                            }
                        }                        
                    }
                    else if(child instanceof IVariableLessThanOrEqualTo)
                    {
                        // Upper bound, inclusive; together with a lower bound this gives the range
                        // used for middle and tolerance in getAnswers.
                        IVariableLessThanOrEqualTo varLTE = (IVariableLessThanOrEqualTo) child;
                        for(int i=0;i<answers.size();i++)
                        {
                            FIBAnswer fibNum = (FIBAnswer) answers.get(i);
                            if((fibNum.getID().equals(varLTE.getResponseIdentity())) && (fibNum instanceof FIBNumberAnswer))
                            {
                                //Set the inclusive upper bound of the range
                                //from the Var Less Than Or Equal To object.
                                ((FIBNumberAnswer)fibNum).setRangeMax((Double.valueOf(varLTE.getContent())).doubleValue());
                                ((FIBNumberAnswer)fibNum).setMaxInclusive(true);                        
                            }
                        }                         
                    }
                    else if(child instanceof IVariableEqualTo)
					{
						// A direct equal-to either adds an accepted string to a text answer or
						// names the correct choice identity of a drop-down.
						IVariableEqualTo varEqualTo = (IVariableEqualTo) child;
						String respident = varEqualTo.getResponseIdentity();
						Vector choices = null;
						for(int i=0;i<answers.size();i++)
						{
							FIBAnswer fibTextOrDropDown = (FIBAnswer) answers.get(i);
							if(fibTextOrDropDown.getID().equals(respident))
							{
								if(fibTextOrDropDown instanceof FIBTextAnswer)
								{
								    ((FIBTextAnswer)fibTextOrDropDown).getTextAnswers().add(varEqualTo.getContent());
                                    Boolean caseSensitive = varEqualTo.getCaseSensitive();
                                    if(caseSensitive != null)
                                        ((FIBTextAnswer)fibTextOrDropDown).setCaseSensitive(caseSensitive);
                                    else
                                        ((FIBTextAnswer)fibTextOrDropDown).setCaseSensitive(false);
								}
								else if(fibTextOrDropDown instanceof FIBDropDownAnswer)
								{
									// If several drop-downs share the identity, only the last
									// one's choices are marked below.
									choices = ((FIBDropDownAnswer)fibTextOrDropDown).getChoices();
								}
							}
						}
						if(choices != null)
						{
							// The condition content holds a choice identity; each equal-to marks
							// its matching choices, so several conditions can mark several correct
							// choices in one list.
							String variableID = varEqualTo.getContent();
							for(int i=0;i<choices.size();i++)
							{
								ChoiceAnswer choice = (ChoiceAnswer) choices.get(i);
								if(choice.getID().equals(variableID))
									choice.setCorrect(true);
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * Null until getMetaData finds a fibNumInfo field; getAnswers then treats every number blank
     * as non-range.
     */
    protected String[] m_fibNumInfoArray;
    
    /**
     * Starts empty so that no drop-down is marked default unless the metadata names one.
     */
    protected String m_defaultListID = "";

}//end QTIFIBItemParser
