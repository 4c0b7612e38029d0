/*
 * Binds decvar, which has no child slots; the setters store vartype and defaultval, and null
 * removes the attribute.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IDeclareVariable;

public class DeclareVariable extends AsiObject implements IDeclareVariable
{
    public DeclareVariable()
    {
        super("decvar");
    }

    public void setVariableType(String variableType) { attr("vartype", variableType); }

    public void setDefaultValue(String defaultValue) { attr("defaultval", defaultValue); }
}
