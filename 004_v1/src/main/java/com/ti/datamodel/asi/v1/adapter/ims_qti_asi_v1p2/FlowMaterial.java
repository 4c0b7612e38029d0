/*
 * Models a flow_mat element whose single slot holds any marshallable children, returned as a list
 * by getMaterialsFlow.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IFlowMaterial;
import com.ti.datamodel.asi.v1.IMarshallableObject;

import java.util.List;

public class FlowMaterial extends AsiObject implements IFlowMaterial
{
    public FlowMaterial()
    {
        super("flow_mat", IMarshallableObject.class);
    }

    public List getMaterialsFlow() { return list(0); }
}
