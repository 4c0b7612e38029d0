/*
 * Binds the QTI assessment element: title and ident as attributes, then a metadata slot and a
 * section slot, written in that order.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.ISection;

import java.util.List;

public class Assessment extends AsiObject implements IAssessment
{
    public Assessment()
    {
        super("assessment", IQtiMetaData.class, ISection.class);
    }

    public String getTitle() { return attr("title"); }

    public void setTitle(String title) { attr("title", title); }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    public List getQtiMetaData() { return list(0); }

    /**
     * Slot 1, the sections, named content on the interface.
     */
    public List getContent() { return list(1); }
}
