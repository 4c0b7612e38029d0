/*
 * Result for one sent file: device and local file names, device storage type, and a status code
 * with its severity, all as strings.
 */
package com.ti.datamodel.foundation.v1;

public interface ISendStatusFile extends IMarshallableObject {
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getStatusCode();
    void setStatusCode(String target);
    String getLocalFileName();
    void setLocalFileName(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
    String getDeviceStorageType();
    void setDeviceStorageType(String target);
}
