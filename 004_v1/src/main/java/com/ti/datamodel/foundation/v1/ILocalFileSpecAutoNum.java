/*
 * Declares no members; only the inherited marshal, unmarshal and validate contracts apply.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecAutoNum extends IMarshallableObject {
}
