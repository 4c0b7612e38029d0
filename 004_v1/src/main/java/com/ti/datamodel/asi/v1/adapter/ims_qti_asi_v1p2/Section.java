/*
 * Models a section element: title and ident attributes, with metadata, presentation material and
 * items in three child slots.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IPresentationMaterial;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.ISection;

import java.util.List;

public class Section extends AsiObject implements ISection
{
    public Section()
    {
        // Indexes follow this order: 0 a list of qtimetadata, 1 one presentation_material, 2 the
        // items returned by getContent.
        super("section", IQtiMetaData.class, IPresentationMaterial.class, IItem.class);
    }

    public String getTitle() { return attr("title"); }

    public void setTitle(String title) { attr("title", title); }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    public List getQtiMetaData() { return list(0); }

    /** The presentation_material read; one added to the content is written before the items. */
    public IPresentationMaterial getPresentationMaterial() { return (IPresentationMaterial) one(1); }

    public List getContent() { return list(2); }
}
