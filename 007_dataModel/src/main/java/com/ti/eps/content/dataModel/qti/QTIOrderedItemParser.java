package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * QTI Parser for Ordered Questions.
 *  
 */
public class QTIOrderedItemParser extends QTIItemParser {

    /**
     * Creates new instance of an Answer.
     * 
     * @param text
     *            Text of the response
     * @return a new OrderAnswer with rank 0.
     */
    protected Answer makeAnswerObject(String text) {
        // Rank 0 means unranked; parseResponseProcessing assigns ranks from the correct condition.
        return new OrderAnswer(text, 0);
    }

    /**
     * Parses the response processing correctness information.
     * 
     * @param responseProcessing
     *            XML representation of the responseProcessing.
     * @param answers
     *            Vector of Answer objects.
     */
    protected void parseResponseProcessing(
            IResponseProcessing responseProcessing, Vector answers) {
        Iterator respProcessingContIt = responseProcessing.getContent()
                .iterator();
        while (respProcessingContIt.hasNext()) {
            // Every response processing entry must be a response condition, and every entry in its
            // condition variable must be a variable-equal-to; otherwise the casts throw.
            IResponseCondition respCondition = (IResponseCondition) respProcessingContIt
                    .next();
            if (respCondition.getTitle().equals("Correct")) {
                List conditionVarContents = respCondition
                        .getConditionVariable().getContent();
                Iterator condVarContIt = conditionVarContents.iterator();
                // Rank comes from list position, not from the index value the builder writes. It
                // advances even when no answer has the ID, so gaps can remain, and answers not
                // listed keep rank 0.
                int rank = 1;
                while (condVarContIt.hasNext()) {
                    IVariableEqualTo varEqualTo = (IVariableEqualTo) condVarContIt
                            .next();
                    String variableID = varEqualTo.getContent();
                    for (int i = 0; i < answers.size(); i++) {
                        OrderAnswer orderAns = (OrderAnswer) answers.get(i);
                        if (orderAns.getID().equals(variableID)) {
                            orderAns.setRank(rank);
                        }
                    }
                    rank++;
                }
            }
        }
    }
}
