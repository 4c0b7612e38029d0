/*
 * Reads and writes the hint and feedback switches of an item's control settings.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;itemcontrol&gt;. */
public interface IItemControl extends IMarshallableObject {
    Boolean getHintSwitch();
    void setHintSwitch(Boolean hintSwitch);
    Boolean getFeedbackSwitch();
    void setFeedbackSwitch(Boolean feedbackSwitch);
}
