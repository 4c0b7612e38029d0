/*
 * Models an itemfeedback element: ident and view are attributes, and its single slot holds
 * material children returned by getContent.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IMaterial;

import java.util.List;

public class ItemFeedback extends AsiObject implements IItemFeedback
{
    public ItemFeedback()
    {
        super("itemfeedback", IMaterial.class);
    }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    public void setView(String view) { attr("view", view); }

    /**
     * Slot 0 is typed by IMaterial, the one class given to the constructor.
     */
    public List getContent() { return list(0); }
}
