/*
 * Accessors for one answer's settings in an analysis; Excluded stays a raw string and MaximumScore
 * is a boxed Double, so it can be null.
 */
package com.ti.datamodel.aa.v1;

public interface IItem extends IMarshallableObject {
    String getId();
    void setId(String id);
    String getExcluded();
    void setExcluded(String excluded);
    Double getMaximumScore();
    void setMaximumScore(Double maximumScore);
    String getCorrectResponse();
    void setCorrectResponse(String correctResponse);
}
