/*
 * A vargte condition; it passes its tag to AsiVariable and adds nothing else.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;

public class VariableGreaterThanOrEqualTo extends AsiVariable implements IVariableGreaterThanOrEqualTo
{
    public VariableGreaterThanOrEqualTo()
    {
        super("vargte");
    }
}
