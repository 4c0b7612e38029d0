/*
 * Models a centity as an MdObject with one slot typed IVcard; the getter and setter read and
 * replace that slot's single vCard.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ICentity;
import com.ti.datamodel.md.v1.IVcard;

/** A contributing entity, given as a vCard. */
public class Centity extends MdObject implements ICentity
{
    public Centity()
    {
        super(IVcard.class);
    }

    public IVcard getVirtualBusinessCard()
    {
        return (IVcard) one(0);
    }

    public void setVirtualBusinessCard(IVcard vcard)
    {
        set(0, vcard);
    }
}
