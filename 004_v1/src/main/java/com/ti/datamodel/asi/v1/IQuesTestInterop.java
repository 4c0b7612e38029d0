package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;questestinterop&gt;. */
public interface IQuesTestInterop extends IMarshallableObject {
    /**
     * Raw list of the root element's children, typed only as Object.
     */
    List getContent();
}
