/*
 * Binds the QTI and element; getContent returns its one slot as a live list of model objects.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IMarshallableObject;

import java.util.List;

public class And extends AsiObject implements IAnd
{
    public And()
    {
        super("and", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }
}
