/*
 * Outcome for one deleted file: device file name and type with a status code and severity, each a
 * string.
 */
package com.ti.datamodel.foundation.v1;

public interface IDeleteStatusFile extends IMarshallableObject {
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getStatusCode();
    void setStatusCode(String target);
    String getDeviceFileType();
    void setDeviceFileType(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
}
