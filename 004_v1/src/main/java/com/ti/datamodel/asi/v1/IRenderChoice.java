/*
 * Lays out choices as a content list, with a flag that shuffles their order.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;render_choice&gt;. */
public interface IRenderChoice extends IMarshallableObject {
    List getContent();
    void setShuffle(Boolean shuffle);
}
