/*
 * No members of its own; it only extends IMarshallableObject.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecDeviceType extends IMarshallableObject {
}
