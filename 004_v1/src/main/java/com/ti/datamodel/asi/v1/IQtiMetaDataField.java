/*
 * One metadata entry: a label naming the field and an entry giving its value.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;qtimetadatafield&gt;. */
public interface IQtiMetaDataField extends IMarshallableObject {
    String getLabel();
    void setLabel(String label);
    String getEntry();
    void setEntry(String entry);
}
