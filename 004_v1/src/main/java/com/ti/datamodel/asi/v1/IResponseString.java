/*
 * A string response: its identity, cardinality and timing, plus a renderer typed only as a
 * marshallable object.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;response_str&gt;. */
public interface IResponseString extends IMarshallableObject {
    String getIdentity();
    void setIdentity(String identity);
    void setResponseCardinality(String cardinality);
    void setResponseTiming(Boolean timing);
    IMarshallableObject getQuestionRenderer();
    void setQuestionRenderer(IMarshallableObject renderer);
}
