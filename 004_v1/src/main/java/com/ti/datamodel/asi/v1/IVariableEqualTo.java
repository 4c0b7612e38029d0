/*
 * Tests whether the response named by the response identity equals the text content, with a
 * case-sensitive flag and an index.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;varequal&gt;. */
public interface IVariableEqualTo extends IMarshallableObject {
    String getResponseIdentity();
    void setResponseIdentity(String responseIdentity);
    String getContent();
    void setContent(String content);
    Boolean getCaseSensitive();
    void setCaseSensitive(Boolean caseSensitive);
    void setIndex(Integer index);
}
