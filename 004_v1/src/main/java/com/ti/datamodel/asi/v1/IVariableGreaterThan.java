/*
 * Tests whether the response named by the response identity is greater than the text content.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;vargt&gt;. */
public interface IVariableGreaterThan extends IMarshallableObject {
    String getResponseIdentity();
    void setResponseIdentity(String responseIdentity);
    String getContent();
    void setContent(String content);
}
