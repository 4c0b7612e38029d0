/*
 * Renders a hotspot response over a content list, with a flag to show drawing.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;render_hotspot&gt;. */
public interface IRenderHotspot extends IMarshallableObject {
    List getContent();
    void setShowDraw(Boolean showDraw);
}
