/*
 * Models a varequal condition; beyond AsiVariable it adds a case attribute, read through yesNo,
 * and an index attribute set from an Integer.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableEqualTo;

public class VariableEqualTo extends AsiVariable implements IVariableEqualTo
{
    public VariableEqualTo()
    {
        super("varequal");
    }

    public Boolean getCaseSensitive() { return yesNo("case"); }

    public void setCaseSensitive(Boolean caseSensitive) { attr("case", caseSensitive); }

    public void setIndex(Integer index) { attr("index", index); }
}
