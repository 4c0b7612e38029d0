/*
 * Models a presentation_material element whose one slot holds IFlowMaterial children, such as
 * flow_mat objects, returned by getFlowMaterial.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IFlowMaterial;
import com.ti.datamodel.asi.v1.IPresentationMaterial;

import java.util.List;

public class PresentationMaterial extends AsiObject implements IPresentationMaterial
{
    public PresentationMaterial()
    {
        super("presentation_material", IFlowMaterial.class);
    }

    public List getFlowMaterial() { return list(0); }
}
