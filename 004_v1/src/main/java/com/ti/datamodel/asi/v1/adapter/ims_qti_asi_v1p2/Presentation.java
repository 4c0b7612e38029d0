/*
 * Models a presentation element whose one slot accepts any marshallable child and is returned as a
 * list by getContent.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IPresentation;

import java.util.List;

public class Presentation extends AsiObject implements IPresentation
{
    public Presentation()
    {
        super("presentation", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }
}
