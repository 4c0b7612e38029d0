/*
 * Empty interface; marshalling, unmarshalling and validation come from its parent.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecHour extends IMarshallableObject {
}
