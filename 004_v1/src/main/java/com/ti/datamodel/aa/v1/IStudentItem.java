/*
 * Accessors for one manually set answer score; Score is boxed, so it can be null.
 */
package com.ti.datamodel.aa.v1;

public interface IStudentItem extends IMarshallableObject {
    String getId();
    void setId(String id);
    Double getScore();
    void setScore(Double score);
}
