/*
 * Models a render_fib element: fibtype and prompt are string attributes, columns and maxchars
 * integer ones read back through integer; its one slot holds any marshallable child.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IRenderFib;

public class RenderFib extends AsiObject implements IRenderFib
{
    public RenderFib()
    {
        super("render_fib", IMarshallableObject.class);
    }

    public void setFibType(String fibType) { attr("fibtype", fibType); }

    public void setPrompt(String prompt) { attr("prompt", prompt); }

    public Integer getColumns() { return integer("columns"); }

    public void setColumns(Integer columns) { attr("columns", columns); }

    public Integer getMaxchars() { return integer("maxchars"); }

    public void setMaxchars(Integer maxchars) { attr("maxchars", maxchars); }
}
