/*
 * Adapts the typicallearningtime element, whose tag is its lower-cased class name; its only slot,
 * index 0, holds the date-time child, read with one and replaced with set.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDatetime;
import com.ti.datamodel.md.v1.ITypicallearningtime;

public class Typicallearningtime extends MdObject implements ITypicallearningtime
{
    public Typicallearningtime()
    {
        super(IDatetime.class);
    }

    public IDatetime getDateAndTime()
    {
        return (IDatetime) one(0);
    }

    public void setDateAndTime(IDatetime dateAndTime)
    {
        set(0, dateAndTime);
    }
}
