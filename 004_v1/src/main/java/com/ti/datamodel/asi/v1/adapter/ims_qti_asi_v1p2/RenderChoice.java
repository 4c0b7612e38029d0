/*
 * Models a render_choice element whose one slot holds any marshallable children and whose shuffle
 * attribute is set from a Boolean.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IRenderChoice;

import java.util.List;

public class RenderChoice extends AsiObject implements IRenderChoice
{
    public RenderChoice()
    {
        super("render_choice", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }

    public void setShuffle(Boolean shuffle) { attr("shuffle", shuffle); }
}
