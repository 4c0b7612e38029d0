/*
 * Holds a single device class ID, stored and returned as a string.
 */
package com.ti.datamodel.foundation.v1;

public interface IDeviceClass extends IMarshallableObject {
    String getDeviceClassID();
    void setDeviceClassID(String target);
}
