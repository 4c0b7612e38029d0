/*
 * Empty marker type whose whole behaviour comes from IMarshallableObject.
 */
package com.ti.datamodel.foundation.v1;

public interface ILocalFileSpecDay extends IMarshallableObject {
}
