/*
 * Empty type; all behaviour it offers is inherited from IMarshallableObject.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecUserID extends IMarshallableObject {
}
