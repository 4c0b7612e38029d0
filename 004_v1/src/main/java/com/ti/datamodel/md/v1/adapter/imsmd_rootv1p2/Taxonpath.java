package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.ITaxon;
import com.ti.datamodel.md.v1.ITaxonpath;

/** A path in a taxonomy: the &lt;source&gt; taxonomy and its first &lt;taxon&gt;. */
public class Taxonpath extends MdObject implements ITaxonpath
{
    public Taxonpath()
    {
        super(ISource.class, ITaxon.class);
    }

    public void setSource(ISource source)
    {
        set(0, source);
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
