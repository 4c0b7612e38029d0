/*
 * Models a render_hotspot element whose one slot holds any marshallable children and whose
 * showdraw attribute is set from a Boolean.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IRenderHotspot;

import java.util.List;

public class RenderHotspot extends AsiObject implements IRenderHotspot
{
    public RenderHotspot()
    {
        super("render_hotspot", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }

    public void setShowDraw(Boolean showDraw) { attr("showdraw", showDraw); }
}
