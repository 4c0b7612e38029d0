package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;itemmetadata&gt;. */
public interface IItemMetaData extends IMarshallableObject {
    /**
     * Raw list; its elements are not typed at compile time.
     */
    List getQtiMetaData();
}
