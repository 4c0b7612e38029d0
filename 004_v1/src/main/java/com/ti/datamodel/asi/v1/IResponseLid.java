/*
 * A response by logical identifier: its identity, cardinality and timing, and the renderer that
 * lays it out, typed only as a marshallable object.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;response_lid&gt;. */
public interface IResponseLid extends IMarshallableObject {
    String getIdentity();
    void setIdentity(String identity);
    String getResponseCardinality();
    void setResponseCardinality(String cardinality);
    void setResponseTiming(Boolean timing);
    IMarshallableObject getQuestionRenderer();
    void setQuestionRenderer(IMarshallableObject renderer);
}
