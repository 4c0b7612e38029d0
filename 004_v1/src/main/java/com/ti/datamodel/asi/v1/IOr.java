package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;or&gt;. */
public interface IOr extends IMarshallableObject {
    /**
     * Raw list, like the one in IAnd, holding the alternatives untyped.
     */
    List getContent();
}
