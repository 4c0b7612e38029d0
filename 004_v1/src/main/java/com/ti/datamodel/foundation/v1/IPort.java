/*
 * Port described by a status, a stream type and text content, all strings.
 */
package com.ti.datamodel.foundation.v1;

public interface IPort extends IMarshallableObject {
    String getPortStatus();
    void setPortStatus(String target);
    String getStreamType();
    void setStreamType(String target);
    String getContent();
    void setContent(String target);
}
