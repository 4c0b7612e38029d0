/*
 * Holds only a status code and a status severity, both strings.
 */
package com.ti.datamodel.foundation.v1;

public interface ISendStatusKeys extends IMarshallableObject {
    String getStatusCode();
    void setStatusCode(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
}
