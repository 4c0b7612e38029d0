package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;outcomes&gt;. */
public interface IOutcomes extends IMarshallableObject {
    /**
     * Raw list, so the declared variables are not typed here.
     */
    List getVariables();
}
