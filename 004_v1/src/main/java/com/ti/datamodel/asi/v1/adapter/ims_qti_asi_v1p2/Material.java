/*
 * Models a material element whose one slot, typed IMarshallableObject, holds its children as a
 * list.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;

import java.util.List;

public class Material extends AsiObject implements IMaterial
{
    public Material()
    {
        super("material", IMarshallableObject.class);
    }

    public List getMaterials() { return list(0); }
}
