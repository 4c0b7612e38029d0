/*
 * Carries a single stream type, stored and returned as a string.
 */
package com.ti.datamodel.foundation.v1;

public interface IExclude extends IMarshallableObject {
    String getStreamType();
    void setStreamType(String target);
}
