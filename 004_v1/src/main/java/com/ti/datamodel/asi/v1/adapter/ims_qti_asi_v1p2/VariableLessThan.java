/*
 * A varlt condition; all behaviour apart from the tag is AsiVariable's.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableLessThan;

public class VariableLessThan extends AsiVariable implements IVariableLessThan
{
    public VariableLessThan()
    {
        super("varlt");
    }
}
