/*
 * Tests whether the response named by the response identity is less than the text content.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;varlt&gt;. */
public interface IVariableLessThan extends IMarshallableObject {
    String getResponseIdentity();
    void setResponseIdentity(String responseIdentity);
    String getContent();
    void setContent(String content);
}
