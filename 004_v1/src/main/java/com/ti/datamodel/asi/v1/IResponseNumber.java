/*
 * A numeric response: its identity and its renderer, typed only as a marshallable object.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;response_num&gt;. */
public interface IResponseNumber extends IMarshallableObject {
    String getIdentity();
    void setIdentity(String identity);
    IMarshallableObject getQuestionRenderer();
    void setQuestionRenderer(IMarshallableObject renderer);
}
