/*
 * Marker type joining marshalling, unmarshalling and validation for the content packaging objects.
 */
package com.ti.datamodel.cp.v1;

import com.ti.xml.binder.bind.Marshallable;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Validatable;

public interface IMarshallableObject extends Marshallable, Unmarshallable, Validatable {
}
