package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;flow_mat&gt;. */
public interface IFlowMaterial extends IMarshallableObject {
    /**
     * Raw list of the flow's materials, typed only as Object.
     */
    List getMaterialsFlow();
}
