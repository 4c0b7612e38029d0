package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;other&gt;. */
public interface IOther extends IMarshallableObject {
}
