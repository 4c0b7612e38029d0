/*
 * Marker type joining marshalling, unmarshalling and validation for the IMS MD objects.
 */
package com.ti.datamodel.md.v1;

import com.ti.xml.binder.bind.Marshallable;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Validatable;

public interface IMarshallableObject extends Marshallable, Unmarshallable, Validatable {
}
