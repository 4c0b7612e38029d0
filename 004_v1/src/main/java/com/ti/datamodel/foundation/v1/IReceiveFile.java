/*
 * Describes one file to receive: device file name and type, local file name and an ILocalFileSpec,
 * plus convert and delete options, all held as strings that callers parse themselves.
 */
package com.ti.datamodel.foundation.v1;

public interface IReceiveFile extends IMarshallableObject {
    String getDeleteSource();
    void setDeleteSource(String target);
    String getConvert();
    void setConvert(String target);
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getDeviceFileType();
    void setDeviceFileType(String target);
    String getLocalFileName();
    void setLocalFileName(String target);
    String getDeleteOnSuccess();
    void setDeleteOnSuccess(String target);
    ILocalFileSpec getLocalFileSpec();
    void setLocalFileSpec(ILocalFileSpec target);
}
