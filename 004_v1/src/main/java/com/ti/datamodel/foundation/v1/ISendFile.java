/*
 * Describes one file to send: device file name, type and storage type, local file name, parent,
 * depth, cache and convert settings, plus conversion parameters. Every attribute is a String, so
 * any numeric or flag meaning is left to callers to parse.
 */
package com.ti.datamodel.foundation.v1;

public interface ISendFile extends IMarshallableObject {
    String getDepth();
    void setDepth(String target);
    String getConvert();
    void setConvert(String target);
    String getDeviceFileName();
    void setDeviceFileName(String target);
    String getParent();
    void setParent(String target);
    String getDeviceFileType();
    void setDeviceFileType(String target);
    String getLocalFileName();
    void setLocalFileName(String target);
    String getCache();
    void setCache(String target);
    String getDeviceStorageType();
    void setDeviceStorageType(String target);
    IConversionParameters getConversionParameters();
    void setConversionParameters(IConversionParameters target);
}
