/*
 * Tests whether the response named by the response identity is less than or equal to the text
 * content.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;varlte&gt;. */
public interface IVariableLessThanOrEqualTo extends IMarshallableObject {
    String getResponseIdentity();
    void setResponseIdentity(String responseIdentity);
    String getContent();
    void setContent(String content);
}
