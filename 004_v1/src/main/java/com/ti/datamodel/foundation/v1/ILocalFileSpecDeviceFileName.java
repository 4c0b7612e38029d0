/*
 * Adds no methods, so instances differ from sibling spec types only by type.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecDeviceFileName extends IMarshallableObject {
}
