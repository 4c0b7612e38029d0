/*
 * Marker interface with no fields or methods of its own.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecMonth extends IMarshallableObject {
}
