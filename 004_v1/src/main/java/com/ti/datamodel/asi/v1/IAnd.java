package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;and&gt;. */
public interface IAnd extends IMarshallableObject {
    /**
     * Raw list, so the types of the child conditions are unchecked.
     */
    List getContent();
}
