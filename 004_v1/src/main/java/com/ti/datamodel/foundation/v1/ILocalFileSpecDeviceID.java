/*
 * Member-free type relying entirely on the inherited binding contracts.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecDeviceID extends IMarshallableObject {
}
