package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.util.List;
import java.util.Vector;

/**
 * QTI Builder for Ordered Questions.
 * 
 *  
 */
public class QTIOrderedItemBuilder extends QTIItemBuilder {
    public QTIOrderedItemBuilder() {
    }

    /**
     * Convert data model information into the QTI XML to build the ASI QTI
     * object. Sets the response type to ordered.
     * 
     * @param componentData
     *            Reference to the underlying ComponentDataModel object.
     * @param qtiItem
     *            Reference to the underlying QTI object.
     */
    public void buildItem(ComponentDataModel componentData, IItem qtiItem) {
        // Set before super.buildItem so the built item is written as ordered; 2 is also what the
        // parser falls back to for an unknown cardinality.
        componentData.setResponseType(2);
        super.buildItem(componentData, qtiItem);
    }

    /**
     * Builds the responseProcessing correctness condition.
     * 
     * @param componentData
     *            Reference to the underlying ComponentDataModel.
     */
    protected IConditionVariable BuildCorrectCondition(
            ComponentDataModel componentData) {
        IFactory aFactory = new Factory();
        IConditionVariable conditionVar = aFactory.createConditionVariable();

        List conditionVarContents = conditionVar.getContent();
        Vector answers = componentData.getAnswers();

        if (answers != null) {
            // Emits conditions in rank order 1..n, e.g. ranks A=2, B=1, C=3 give B, A, C. A rank
            // outside 1..size, such as 0, is never emitted, and a duplicate rank emits both
            // answers.
            for (int index = 0; index < answers.size(); index++) {
                for (int searchIndex = 0; searchIndex < answers.size(); searchIndex++) {
                    // Every answer must be an OrderAnswer, or the cast throws ClassCastException.
                    OrderAnswer answer = (OrderAnswer) answers.get(searchIndex);
                    if (answer.getRank() == index + 1) {

                        IVariableEqualTo varEqualTo = aFactory
                                .createVariableEqualTo();
                        varEqualTo.setResponseIdentity("1");
                        varEqualTo.setContent(answer.getID());
                        varEqualTo.setIndex(new Integer(answer.getRank()));

                        conditionVarContents.add(varEqualTo);
                    }
                }
            }
        }
        return conditionVar;
    }
}
