package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.util.List;
import java.util.Vector;

/**
 * QTI Builder for Short Answer Questions.
 * 
 */
public class QTIShortAnswerItemBuilder extends QTIItemBuilder {
    public QTIShortAnswerItemBuilder() {
    }

    /**
     * Convert data model information into the QTI XML to build the ASI QTI
     * object. Sets the response type to single response.
     * 
     * @param componentData
     *            Reference to the underlying ComponentDataModel object.
     * @param qtiItem
     *            Reference to the underlying QTI object.
     */
    public void buildItem(ComponentDataModel componentData, IItem qtiItem) {
        // Set to 0 (single) before super.buildItem, matching the "Single" cardinality written in
        // addAnswersToPresentation.
        componentData.setResponseType(0);
        super.buildItem(componentData, qtiItem);
    }

    /**
     * Builds the responseProcessing correctness condition.
     * 
     * @param componentData
     *            Reference to the underlying ComponentDataModel.
     */
    protected IConditionVariable BuildCorrectCondition(ComponentDataModel componentData) {
        IFactory aFactory = new Factory();
        IConditionVariable conditionVar = aFactory.createConditionVariable();

        List conditionVarContents = conditionVar.getContent();
        Vector answers = componentData.getAnswers();

        // Only the first answer's text becomes the correct value; any others are dropped. A null
        // or empty list gives a condition with no content.
        if (answers != null && answers.size() != 0) {
            Answer answer = (Answer) answers.get(0);
            IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
            // "1" matches the response string identity set in addAnswersToPresentation, tying the
            // condition to that response.
            varEqualTo.setResponseIdentity("1");
            varEqualTo.setContent(answer.getText());
            conditionVarContents.add(varEqualTo);
        }

        return conditionVar;
    }

    /**
     * Writes no answer labels, only a single string response with a fill-in-blank renderer; the
     * correct text is stored only in the condition.
     */
    protected void addAnswersToPresentation(IPresentation presentation,
            ComponentDataModel componentData) {
        IFactory aFactory = new Factory();
        
        List presentationContent = presentation.getContent();
        /**
         * Build the response string section
         */
        IResponseString responseStr = aFactory.createResponseString();
        responseStr.setIdentity("1");
        responseStr.setResponseCardinality("Single");
        responseStr.setResponseTiming(new Boolean(false));
        presentationContent.add(responseStr);
        
        /**
         * Build the fill-in-blank renderer
         */
        IRenderFib renderFib = aFactory.createRenderFib();

        renderFib.setFibType("String");
        renderFib.setPrompt("Box");
        responseStr.setQuestionRenderer(renderFib);
        
    }
}
