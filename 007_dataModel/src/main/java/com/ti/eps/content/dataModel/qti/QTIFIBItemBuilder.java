/*
 * Turns a fill-in-the-blank question into QTI item parts. Its blanks can be text, number or
 * dropdown answers. BuildQTIMetaData gives every answer a sequential ID and records two metadata
 * fields: how each number blank is scored, and which dropdown uses the default list.
 * BuildCorrectCondition turns each blank into varequal, range or tolerance tests keyed by those
 * IDs. addTextToPresentation splits the question text around each blank's character position and
 * puts a response widget in each gap. The scoring condition reads answer IDs set during metadata
 * building and dropdown choice IDs set during presentation building, so both must have run before
 * it.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.datamodel.asi.v1.IVariableLessThan;
import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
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
 * Builder for fill-in-the-blank items; answers are placed inline by addTextToPresentation, so
 * addAnswersToPresentation is left empty.
 */
public class QTIFIBItemBuilder extends QTIItemBuilder {


  /**
   * @see com.ti.eps.content.dataModel.qti.QTIItemBuilder#BuildQTIMetaData()
   */
  protected IItemMetaData BuildQTIMetaData(ComponentDataModel componentData) {
    // The base metadata is kept, and the FIB fields are appended to its first QTI metadata block.
    IItemMetaData metaData = super.BuildQTIMetaData(componentData);

    // loop through all fib answers and process them
    // find the fib number answers and the dropdown with default list set to true.
    // build a string consisting of comma separated entries which
    // can be either:
    // tolerance for numbers with single answer
    // range(<num>) for numbers with range, where <num> is the answer's number.
    Iterator ansIt = componentData.getAnswers().iterator();
    //return a comma separated string of either the word "tolerance" or 
    //the word "range"
    StringBuffer csvString = new StringBuffer(""); 
    // If several dropdowns have the default list flag, the last one in answer order wins.
    FIBDropDownAnswer fibWithDefaultList = null;
    // The counter advances for every answer of any kind, so a dropdown after two number blanks
    // gets ID "3".
    int fibID=1;
    while (ansIt.hasNext()) {
      FIBAnswer elem = (FIBAnswer) ansIt.next();
      // This overwrites any earlier ID; the condition and presentation code use it as the response
      // identity.
      elem.setID("" + fibID);//ID is sequentially from 1-X for all the FIB's
      if (elem instanceof FIBNumberAnswer) {
        FIBNumberAnswer fibNum = (FIBNumberAnswer)elem;
        // A comma goes only between entries; a range blank with number 5.0 followed by a tolerance
        // blank gives "range(5.0),tolerance".
        if (csvString.length() > 0) {
          csvString.append(",");
        }
        if (fibNum.getIsRange()) {
          csvString.append( "range(" + fibNum.getNumber() + ")");
        } else {
          csvString.append("tolerance");
        }
      } else if (elem instanceof FIBDropDownAnswer) {
        if (((FIBDropDownAnswer)elem).getIsDefaultList()) {
          fibWithDefaultList = (FIBDropDownAnswer)elem;
        }
      }
      fibID++;
    }
    // The fibNumInfo field is added only when at least one number blank exists.
    if (csvString.length() > 0) {
      Factory aFactory = new Factory();
      // get(0) requires the base metadata to hold at least one QTI metadata entry.
      IQtiMetaData qtiMetadata = (IQtiMetaData)metaData.getQtiMetaData().get(0);
      List metaDataFields = qtiMetadata.getMetaDataFields();
      addMetaDataField("fibNumInfo",csvString.toString(),metaDataFields);
    }
    if (fibWithDefaultList != null) {
      Factory aFactory = new Factory();
      IQtiMetaData qtiMetadata = (IQtiMetaData)metaData.getQtiMetaData().get(0);
      List metaDataFields = qtiMetadata.getMetaDataFields();
      // The recorded value is the sequential ID assigned in the loop above.
      addMetaDataField("fibDefaultResponseLid", fibWithDefaultList.getID(), metaDataFields);
    }
    return metaData;
  }

    /**
   * Overridden
   * @see com.ti.eps.content.dataModel.qti.QTIItemBuilder#BuildCorrectCondition()
   */
  protected IConditionVariable BuildCorrectCondition(ComponentDataModel componentData) 
  {
    // All tests for all blanks are collected in this one conditionvar, either directly or inside
    // an or.
    IFactory aFactory = new Factory();
    IConditionVariable conditionVar = aFactory.createConditionVariable();
    List conditionVarContents = conditionVar.getContent();
    
    // loop through all fib answers and provide the correct condition
    Vector answers = componentData.getAnswers();
    // Each answer is cast to FIBAnswer, so every entry in the answer list must be one.
    for(int answerIndex = 0; answerIndex < answers.size(); answerIndex++) {      
      FIBAnswer fib = (FIBAnswer)answers.get(answerIndex);
      if (fib instanceof FIBTextAnswer) {
        FIBTextAnswer fibText = (FIBTextAnswer) fib;
        
        List attachPoint = null;
        
        // With exactly one accepted text, the varequal goes straight into the conditionvar. With
        // none, this blank adds no test.
        if (fibText.getTextAnswers().size() > 1) {
          // more than one text choice so add an OR
          //   then add one variableequalto for each text choice
          IOr or = aFactory.createOr();
          conditionVarContents.add(or);
          attachPoint = or.getContent();
        } else {
          // there's only one, so add the variableequalto to the conditionVar
          attachPoint = conditionVar.getContent();
        }
        
        /*
        <conditionvar>
            <or>
              <varequal respident="TextID" case="yes">Textive</varequal>
            </or>
        </conditionvar>
        */
        Iterator textAnsIt = fibText.getTextAnswers().iterator();
        while (textAnsIt.hasNext()) {
          String textAns = (String) textAnsIt.next();
          IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
          varEqualTo.setResponseIdentity(fibText.getID());
          // Each varequal carries the blank's own case-sensitivity flag.
          varEqualTo.setCaseSensitive(new Boolean(fibText.getCaseSensitive()));
          varEqualTo.setContent(textAns);
          attachPoint.add(varEqualTo);
        }
      } else if (fib instanceof FIBNumberAnswer) {
        FIBNumberAnswer fibNum = (FIBNumberAnswer) fib;

        // minimum condition: vargt or vargte
        IMarshallableObject vgte = null;
        // For a range, the lower bound is rangeMin, tested with vargte when inclusive and with
        // vargt otherwise.
        if (fibNum.getIsRange()) {
          if (fibNum.getMinInclusive()) {
            vgte = aFactory.createVariableGreaterThanOrEqualTo();
            ((IVariableGreaterThanOrEqualTo)vgte).setResponseIdentity(fibNum.getID());
            ((IVariableGreaterThanOrEqualTo)vgte).setContent("" + fibNum.getRangeMin());
          } else {
            vgte = aFactory.createVariableGreaterThan();
            ((IVariableGreaterThan)vgte).setResponseIdentity(fibNum.getID());
            ((IVariableGreaterThan)vgte).setContent("" + fibNum.getRangeMin());
          }
        } else {
          // tolerance: minimum is number - tolerance
          vgte = aFactory.createVariableGreaterThanOrEqualTo();
          ((IVariableGreaterThanOrEqualTo)vgte).setResponseIdentity(fibNum.getID());
          // The values are converted through Double.toString into BigDecimal so the bound is
          // exact. With number 0.3 and tolerance 0.1, double subtraction gives
          // 0.19999999999999998, but this gives 0.2.
          BigDecimal bigNumber = new BigDecimal(Double.toString( fibNum.getNumber()));
          BigDecimal bigTolerance = new BigDecimal(Double.toString( fibNum.getTolerance()));
          BigDecimal bigMin = bigNumber.subtract( bigTolerance);
          ((IVariableGreaterThanOrEqualTo)vgte).setContent("" + bigMin.doubleValue());
        }

        // maximum condition: varlt or varlte
        IMarshallableObject vlte = null;
        // The upper bound mirrors the lower one: rangeMax with varlte or varlt, or number plus
        // tolerance.
        if (fibNum.getIsRange()) {
          if (fibNum.getMaxInclusive()) {
            vlte = aFactory.createVariableLessThanOrEqualTo();
            ((IVariableLessThanOrEqualTo)vlte).setResponseIdentity(fibNum.getID());
            ((IVariableLessThanOrEqualTo)vlte).setContent("" + fibNum.getRangeMax());
          } else {
            vlte = aFactory.createVariableLessThan();
            ((IVariableLessThan)vlte).setResponseIdentity(fibNum.getID());
            ((IVariableLessThan)vlte).setContent("" + fibNum.getRangeMax());
          }
        } else {
          // tolerance: maximum is number + tolerance
          vlte = aFactory.createVariableLessThanOrEqualTo();
          ((IVariableLessThanOrEqualTo)vlte).setResponseIdentity(fibNum.getID());
          BigDecimal bigNumber = new BigDecimal(Double.toString( fibNum.getNumber()));
          BigDecimal bigTolerance = new BigDecimal(Double.toString( fibNum.getTolerance()));
          // With number 0.3 and tolerance 0.1, the maximum written is "0.4", so the accepted band
          // is 0.2 to 0.4 inclusive.
          BigDecimal bigMax = bigNumber.add( bigTolerance);
          ((IVariableLessThanOrEqualTo)vlte).setContent("" + bigMax.doubleValue());
        }

        // The lower bound is added before the upper bound, next to the tests of the other blanks.
        conditionVar.getContent().add(vgte);
        conditionVar.getContent().add(vlte);
        
      } else if (fib instanceof FIBDropDownAnswer) {
        FIBDropDownAnswer fibDrop = (FIBDropDownAnswer) fib;
        
        // The varequal compares the dropdown's response to the ID of its correct choice.
        IVariableEqualTo ve = aFactory.createVariableEqualTo();
        ve.setResponseIdentity(fibDrop.getID());
        
        Iterator choiceIt = fibDrop.getChoices().iterator();
        while (choiceIt.hasNext()) {
          ChoiceAnswer choice = (ChoiceAnswer)choiceIt.next();
          // If several choices are marked correct, the last one's ID is kept. If none is, the
          // content is never set.
          if (choice.getCorrect()) {
            // Choice IDs are assigned in addTextToPresentation, so that must run before this for
            // the IDs to match the rendered labels.
            ve.setContent(choice.getID());
          }
        }
/*
        <conditionvar>
            <varequal respident="ID">0</varequal>
        </conditionvar>
*/
        conditionVar.getContent().add(ve);
      }
    }
    
    return conditionVar;
  }

  /**
   * Builds the presentation by walking the answers in list order. It emits the question text up to
   * each blank's character position, then that blank's response element, then whatever text
   * follows the last blank.
   */
  protected void addTextToPresentation(IPresentation presentation, ComponentDataModel componentData) {
    
    IFactory aFactory = new Factory();

    /*Conditions:
    1. Answer falls at beginning of question
    2. Answer falls in the middle of the question
    3. Answer falls at the end of the question
    */
    int fibPos = 0;
    // questionPos counts how many characters of question text have already been emitted.
    int questionPos = 0;
    String questionText = componentData.getQuestionText();
    // With no answer list, the loop is skipped and the whole question text becomes one material at
    // the end.
    if (componentData.getAnswers() != null) {
      Iterator answerIt = componentData.getAnswers().iterator();
      while (answerIt.hasNext()) {
        FIBAnswer fib = (FIBAnswer)answerIt.next();
        
        // Positions are taken in list order, so answers must be sorted by ascending position. A
        // blank at or before questionPos emits no text in front of it.
        fibPos = fib.getCharPosition();
        
        // Add the question text before the fib and advance the questionPos to the fib
        if (fibPos > questionPos) {
            IMaterial material = aFactory.createMaterial();
            IMaterialText mattext = aFactory.createMaterialText();
            // For the text "2 + 2 = ." with a blank at position 8, this emits "2 + 2 = ", then the
            // blank, and the final step emits ".".
            mattext.setTextData(questionText.substring(questionPos,fibPos));
            questionPos = fibPos;
            material.getMaterials().add(mattext);
            presentation.getContent().add(material);
        }

        if (fib instanceof FIBTextAnswer) {
          IResponseString respString = aFactory.createResponseString();
          respString.setIdentity(fib.getID());
          IRenderFib renderFIB = aFactory.createRenderFib();
          // Text blanks render as a String field; columns and max characters come from the answer.
          renderFIB.setFibType("String");
          renderFIB.setColumns(new Integer(fib.getFieldLength()));
          renderFIB.setMaxchars(new Integer(fib.getMaxChars()));
          respString.setQuestionRenderer(renderFIB);
          presentation.getContent().add(respString);
        } else if (fib instanceof FIBNumberAnswer) {
          IResponseNumber respNum = aFactory.createResponseNumber();
          respNum.setIdentity(fib.getID());
          IRenderFib renderFIB = aFactory.createRenderFib();
          // Number blanks use the same rendering with the Decimal type.
          renderFIB.setFibType("Decimal");
          renderFIB.setColumns(new Integer(fib.getFieldLength()));
          renderFIB.setMaxchars(new Integer(fib.getMaxChars()));
          respNum.setQuestionRenderer(renderFIB);
          presentation.getContent().add(respNum);
        } else if (fib instanceof FIBDropDownAnswer) {
          IResponseLid respLid = aFactory.createResponseLid();
          respLid.setIdentity(fib.getID());
          // A dropdown takes one selection, and shuffle is off so choices appear in list order.
          respLid.setResponseCardinality("Single");
          IRenderChoice renderChoice = aFactory.createRenderChoice();
          renderChoice.setShuffle(new Boolean(false));
          FIBDropDownAnswer fibDrop = (FIBDropDownAnswer)fib;
          Iterator choiceIt = fibDrop.getChoices().iterator();
          // Choice numbering restarts at 0 for every dropdown. IDs come from s_idList by position,
          // so a dropdown with more choices than that array holds throws an index error.
          int choiceID = 0;
          while (choiceIt.hasNext()) {
            ChoiceAnswer choice = (ChoiceAnswer)choiceIt.next();
            // This sets the choice ID that BuildCorrectCondition later writes into its varequal.
            choice.setID(ComponentDataModel.s_idList[choiceID]);
            IResponseLabel label = aFactory.createResponseLabel();
            label.setIdentity(choice.getID());
            IMaterial material = aFactory.createMaterial();
            IMaterialText mattext = aFactory.createMaterialText();
            mattext.setTextData(choice.getText());
            material.getMaterials().add(mattext);
            // Each label wraps the choice text in its own material, just as question text is
            // wrapped.
            label.getContent().add(material);
            renderChoice.getContent().add(label);
            choiceID++;
          }
          respLid.setQuestionRenderer(renderChoice);
          presentation.getContent().add(respLid);
        }// choice answer instanceof statement
      }// while there are answers left
    }// if answers not empty
    // remaining question text after the last fib
    if (questionPos < questionText.length()) {
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(questionText.substring(questionPos));
        material.getMaterials().add(mattext);
        presentation.getContent().add(material);
    }
  }

  /**
   * Does nothing, since the answers are added to the presentation by addTextToPresentation.
   * @see com.ti.eps.content.dataModel.qti.QTIItemBuilder#addAnswersToPresentation(com.ti.datamodel.asi.v1.IPresentation, com.ti.eps.content.dataModel.ComponentDataModel)
   */
  protected void addAnswersToPresentation(IPresentation presentation, ComponentDataModel componentData) {
  }

}
