package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.xml.binder.bind.CData;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.io.IOException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Text;

/**
 * An adapter whose element holds text. With cdata, a CDATA section is kept
 * in its "&lt;![CDATA[" "]]&gt;" markers (the form the callers store image data
 * in) and a text so marked is written back as a CDATA section.
 */
abstract class AsiText extends AsiObject
{
    private final boolean cdata;
    String text;

    AsiText(String tag, boolean cdata)
    {
        super(tag);
        this.cdata = cdata;
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        text = "";
        super.unmarshal(unmarshaller);
        if (cdata)
            text = text.trim();
    }

    protected void readText(Text node)
    {
        text += cdata && node instanceof CDATASection ? "<![CDATA[" + node.getData() + "]]>" : node.getData();
    }

    protected void writeText(Marshaller marshaller) throws IOException
    {
        if (cdata && text != null && text.startsWith("<![CDATA[") && text.endsWith("]]>"))
            marshaller.marshal(new CData(text.substring(9, text.length() - 3)));
        else if (text != null)
            marshaller.writer().chars(text);
    }
}
