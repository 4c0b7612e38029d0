/*
 * Declares nothing beyond the binding contracts inherited from IMarshallableObject.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecMinutes extends IMarshallableObject {
}
