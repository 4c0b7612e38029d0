package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;conditionvar&gt;. */
public interface IConditionVariable extends IMarshallableObject {
    /**
     * Raw list; the compiler does not check what its elements are.
     */
    List getContent();
}
