/*
 * Models a response_label whose ident and rarea are attributes, and whose one slot mixes
 * marshallable children with text runs.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.xml.binder.bind.PCData;

import java.util.List;

import org.w3c.dom.Text;

/** A choice of a response; its content mixes text (PCData, e.g. hot spot coordinates) and material. */
public class ResponseLabel extends AsiObject implements IResponseLabel
{
    public ResponseLabel()
    {
        super("response_label", IMarshallableObject.class);
    }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    public void setResponseArea(String area) { attr("rarea", area); }

    public List getContent() { return list(0); }

    /**
     * Whitespace-only text is dropped; other text is kept untrimmed as PCData in slot 0, so "
     * 10,20 " keeps its spaces while a bare newline and indent is skipped.
     */
    protected void readText(Text node)
    {
        if (node.getData().trim().length() > 0)
            list(0).add(new PCData(node.getData()));
    }
}
