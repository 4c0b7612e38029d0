package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IEntry;
import com.ti.datamodel.md.v1.ITaxon;

/** One step of a taxon path: its &lt;entry&gt; and the next, narrower &lt;taxon&gt;. */
public class Taxon extends MdObject implements ITaxon
{
    public Taxon()
    {
        super(IEntry.class, ITaxon.class);
    }

    public IEntry getEntry()
    {
        return (IEntry) one(0);
    }

    public void setEntry(IEntry entry)
    {
        set(0, entry);
    }

    public ITaxon getTaxon()
    {
        return (ITaxon) one(1);
    }

    public void setTaxon(ITaxon taxon)
    {
        set(1, taxon);
    }
}
