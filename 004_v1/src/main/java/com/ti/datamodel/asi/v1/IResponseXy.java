package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;response_xy&gt;. */
public interface IResponseXy extends IMarshallableObject {
}
