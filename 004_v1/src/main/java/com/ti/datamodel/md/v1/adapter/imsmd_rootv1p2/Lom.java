/*
 * Adapts the lom element through five slots, in constructor order: general, lifecycle, technical,
 * educational and classification. Slots 0 to 3 are read back as single objects through one(index)
 * and replaced through set(index, value). Slot 4 is returned as a list, so classification can
 * occur more than once.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IClassification;
import com.ti.datamodel.md.v1.IEducational;
import com.ti.datamodel.md.v1.IGeneral;
import com.ti.datamodel.md.v1.ILifecycle;
import com.ti.datamodel.md.v1.ILom;
import com.ti.datamodel.md.v1.ITechnical;

import java.util.List;

/** The learning object metadata: &lt;lom&gt;, the element a cp &lt;metadata&gt; holds. */
public class Lom extends MdObject implements ILom
{
    public Lom()
    {
        // Each type's slot index is its position in this call, and the accessors below hard-code
        // those indices, so reordering these arguments breaks them.
        super(IGeneral.class, ILifecycle.class, ITechnical.class, IEducational.class, IClassification.class);
    }

    public IGeneral getGeneral()
    {
        return (IGeneral) one(0);
    }

    public void setGeneral(IGeneral general)
    {
        set(0, general);
    }

    public ILifecycle getLifecycle()
    {
        return (ILifecycle) one(1);
    }

    public void setLifecycle(ILifecycle lifecycle)
    {
        set(1, lifecycle);
    }

    public ITechnical getTechnical()
    {
        return (ITechnical) one(2);
    }

    public void setTechnical(ITechnical technical)
    {
        set(2, technical);
    }

    public IEducational getEducational()
    {
        return (IEducational) one(3);
    }

    public void setEducational(IEducational educational)
    {
        set(3, educational);
    }

    public List getClassification()
    {
        return list(4);
    }
}
