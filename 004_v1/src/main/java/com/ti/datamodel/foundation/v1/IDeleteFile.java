/*
 * One file to delete, named by device file name and type plus a local file name, all strings.
 */
package com.ti.datamodel.foundation.v1;

public interface IDeleteFile extends IMarshallableObject {
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getDeviceFileType();
    void setDeviceFileType(String target);
    String getLocalFileName();
    void setLocalFileName(String target);
}
