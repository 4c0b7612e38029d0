/*
 * A vargt condition, taking all its behaviour from AsiVariable.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableGreaterThan;

public class VariableGreaterThan extends AsiVariable implements IVariableGreaterThan
{
    public VariableGreaterThan()
    {
        super("vargt");
    }
}
