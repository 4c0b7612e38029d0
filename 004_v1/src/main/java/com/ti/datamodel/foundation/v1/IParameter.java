/*
 * A name and value pair, both held as strings.
 */
package com.ti.datamodel.foundation.v1;

public interface IParameter extends IMarshallableObject {
    String getValue();
    void setValue(String target);
    String getName();
    void setName(String target);
}
