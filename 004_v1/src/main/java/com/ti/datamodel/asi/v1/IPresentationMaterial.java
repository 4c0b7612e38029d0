package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;presentation_material&gt;. */
public interface IPresentationMaterial extends IMarshallableObject {
    /**
     * Raw list, so objects of any type can be placed in it.
     */
    List getFlowMaterial();
}
