/*
 * Binds conditionvar, whose one slot takes any model object, such as and or a comparison, as a
 * live list.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IMarshallableObject;

import java.util.List;

public class ConditionVariable extends AsiObject implements IConditionVariable
{
    public ConditionVariable()
    {
        super("conditionvar", IMarshallableObject.class);
    }

    public List getContent() { return list(0); }
}
