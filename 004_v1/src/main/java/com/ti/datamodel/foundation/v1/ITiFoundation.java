/*
 * Wrapper whose single content slot accepts any one marshallable model object.
 */
package com.ti.datamodel.foundation.v1;

public interface ITiFoundation extends IMarshallableObject {
    IMarshallableObject getContent();
    void setContent(IMarshallableObject target);
}
