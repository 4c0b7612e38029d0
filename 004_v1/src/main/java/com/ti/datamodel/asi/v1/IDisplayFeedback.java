/*
 * Names, by link reference and feedback type, the feedback that a response condition displays.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;displayfeedback&gt;. */
public interface IDisplayFeedback extends IMarshallableObject {
    void setLinkRefId(String linkRefId);
    void setFeedbackType(String feedbackType);
}
