/*
 * One scoring rule: a title, the condition variable tested, and the lists of variable assignments
 * and feedback displays applied when the condition holds.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;respcondition&gt;. */
public interface IResponseCondition extends IMarshallableObject {
    String getTitle();
    void setTitle(String title);
    IConditionVariable getConditionVariable();
    void setConditionVariable(IConditionVariable conditionVariable);
    List getVariableAssignments();
    List getDisplayFeedback();
}
