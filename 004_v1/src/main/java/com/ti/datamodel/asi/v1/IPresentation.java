package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;presentation&gt;. */
public interface IPresentation extends IMarshallableObject {
    /**
     * Raw list of presentation content whose elements are not typed.
     */
    List getContent();
}
