/*
 * Models a setvar element: action is an attribute and the content is the element text, kept in the
 * inherited text field.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.ISetVariable;

public class SetVariable extends AsiText implements ISetVariable
{
    public SetVariable()
    {
        super("setvar", false);
    }

    public void setAction(String action) { attr("action", action); }

    public String getContent() { return text; }

    public void setContent(String content) { text = content; }
}
