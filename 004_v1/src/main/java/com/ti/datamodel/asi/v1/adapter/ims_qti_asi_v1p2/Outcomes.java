/*
 * Models an outcomes element whose one slot holds its declared variables, typed IDeclareVariable
 * and returned by getVariables.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IDeclareVariable;
import com.ti.datamodel.asi.v1.IOutcomes;

import java.util.List;

public class Outcomes extends AsiObject implements IOutcomes
{
    public Outcomes()
    {
        super("outcomes", IDeclareVariable.class);
    }

    public List getVariables() { return list(0); }
}
