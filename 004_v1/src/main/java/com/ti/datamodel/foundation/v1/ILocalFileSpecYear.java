/*
 * No declared members; it exists only as a distinct marshallable type.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecYear extends IMarshallableObject {
}
