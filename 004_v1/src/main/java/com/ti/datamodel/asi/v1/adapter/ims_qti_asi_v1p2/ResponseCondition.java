/*
 * Models a respcondition element: a title attribute and three child slots, one condition plus
 * lists of variable assignments and displayed feedback.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IDisplayFeedback;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.ISetVariable;

import java.util.List;

public class ResponseCondition extends AsiObject implements IResponseCondition
{
    public ResponseCondition()
    {
        // Slot order fixes the indexes below: 0 the single condition variable, 1 setvar
        // assignments, 2 display feedback.
        super("respcondition", IConditionVariable.class, ISetVariable.class, IDisplayFeedback.class);
    }

    public String getTitle() { return attr("title"); }

    public void setTitle(String title) { attr("title", title); }

    public IConditionVariable getConditionVariable() { return (IConditionVariable) one(0); }

    public void setConditionVariable(IConditionVariable conditionVariable) { set(0, conditionVariable); }

    public List getVariableAssignments() { return list(1); }

    public List getDisplayFeedback() { return list(2); }
}
