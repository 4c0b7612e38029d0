package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;material&gt;. */
public interface IMaterial extends IMarshallableObject {
    /**
     * Raw list, so objects of any type can be added to it.
     */
    List getMaterials();
}
