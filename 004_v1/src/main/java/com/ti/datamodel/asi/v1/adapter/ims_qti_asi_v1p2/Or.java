/*
 * Models an or element whose single slot holds any marshallable children, returned as a list by
 * getContent.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IOr;

import java.util.List;

public class Or extends AsiObject implements IOr
{
    public Or()
    {
        super("or", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }
}
