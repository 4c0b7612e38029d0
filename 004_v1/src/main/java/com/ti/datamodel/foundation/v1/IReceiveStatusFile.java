/*
 * Result for one received file: device file name and type, local file name, and a status code with
 * its severity, each a string.
 */
package com.ti.datamodel.foundation.v1;

public interface IReceiveStatusFile extends IMarshallableObject {
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getStatusCode();
    void setStatusCode(String target);
    String getDeviceFileType();
    void setDeviceFileType(String target);
    String getLocalFileName();
    void setLocalFileName(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
}
