/*
 * Models an item element: title and ident are attributes, while metadata, controls, presentation,
 * response processing and feedback sit in child slots.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IResponseProcessing;

import java.util.List;

public class Item extends AsiObject implements IItem
{
    public Item()
    {
        // Slot indexes follow this class order: 0 metadata, 1 item controls, 2 presentation, 3
        // response processing, 4 feedback; every slot accessor below depends on it.
        super("item", IItemMetaData.class, IItemControl.class, IPresentation.class, IResponseProcessing.class, IItemFeedback.class);
    }

    public String getTitle() { return attr("title"); }

    public void setTitle(String title) { attr("title", title); }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    /**
     * Slots 0 and 2 are read as single objects through one, the others as lists through list.
     */
    public IItemMetaData getItemMetaData() { return (IItemMetaData) one(0); }

    public void setItemMetaData(IItemMetaData itemMetaData) { set(0, itemMetaData); }

    public IPresentation getPresentation() { return (IPresentation) one(2); }

    public void setPresentation(IPresentation presentation) { set(2, presentation); }

    public List getResprocessing() { return list(3); }

    public List getItemFeedback() { return list(4); }

    public List getItemControl() { return list(1); }
}
