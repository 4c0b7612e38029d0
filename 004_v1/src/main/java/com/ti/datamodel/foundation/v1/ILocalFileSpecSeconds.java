/*
 * Carries no data; only the inherited binding contracts define it.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecSeconds extends IMarshallableObject {
}
