/*
 * A varlte condition, defined entirely by the tag it hands to AsiVariable.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;

public class VariableLessThanOrEqualTo extends AsiVariable implements IVariableLessThanOrEqualTo
{
    public VariableLessThanOrEqualTo()
    {
        super("varlte");
    }
}
