/*
 * Builds the one answer of a short-answer question from its response processing and ignores the
 * presentation. The answer's text comes from the first variable of a condition titled "Correct".
 * If no such condition exists, the text stays empty.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * QTI Parser for Short Answer Questions.
 *  
 */
public class QTIShortAnswerItemParser extends QTIItemParser {
    /**
     * Creates new instance of an Answer.
     * 
     * @param text
     *            Text of the response
     * @return a new Answer with the given text.
     */
    protected Answer makeAnswerObject(String text) {
        return new Answer(text);
    }
    
    protected void getAnswers(IPresentation presentation,
            IResponseProcessing responseProcessing,
            ComponentDataModel componentData) {
        Vector answers = new Vector();
        // Created before the search, so the stored list always holds exactly one answer.
        Answer answer = makeAnswerObject("");

        if (responseProcessing != null) {
            Iterator respProcessingContIt = responseProcessing.getContent()
                    .iterator();
            while (respProcessingContIt.hasNext()) {
                IResponseCondition respCondition = (IResponseCondition) respProcessingContIt
                        .next();
                // Every condition titled "Correct" overwrites the text, so the last one wins, and
                // only its first variable is read.
                if (respCondition.getTitle().equals("Correct")) {
                    List conditionVarContents = respCondition
                            .getConditionVariable().getContent();
                    Iterator condVarContIt = conditionVarContents.iterator();
                    if (condVarContIt.hasNext()) {
                        IVariableEqualTo varEqualTo = (IVariableEqualTo) condVarContIt
                                .next();
                        answer.setText(varEqualTo.getContent());
                    }
                }
            }
        }
        // Replaces any answers already on componentData.
        answers.add(answer);
        componentData.setAnswers(answers);
    }

}
