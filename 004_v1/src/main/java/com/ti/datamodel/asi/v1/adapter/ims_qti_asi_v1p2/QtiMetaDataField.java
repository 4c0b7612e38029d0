/*
 * Stores the field as two strings instead of child slots; readElement fills them and writeText
 * emits them back.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

import org.w3c.dom.Element;

/** A metadata field: the texts of its fieldlabel and fieldentry children. */
public class QtiMetaDataField extends AsiObject implements IQtiMetaDataField
{
    private String _Label;
    private String _Entry;

    public QtiMetaDataField()
    {
        super("qtimetadatafield");
    }

    public String getLabel() { return _Label; }

    public void setLabel(String label) { _Label = label; }

    public String getEntry() { return _Entry; }

    public void setEntry(String entry) { _Entry = entry; }

    /**
     * Children are chosen by local name, so the namespace is not checked; any other child is
     * ignored, and a repeated fieldlabel or fieldentry overwrites the earlier text.
     */
    protected void readElement(Element child)
    {
        if ("fieldlabel".equals(child.getLocalName()))
            _Label = child.getTextContent();
        else if ("fieldentry".equals(child.getLocalName()))
            _Entry = child.getTextContent();
    }

    /**
     * Both children are written in label-then-entry order with the prefix registered for
     * NAMESPACE; a null value goes out as empty text, so it reads back as an empty string, not
     * null.
     */
    protected void writeText(Marshaller marshaller) throws IOException
    {
        XMLWriter out = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(prefix, "fieldlabel");
        out.chars(_Label == null ? "" : _Label);
        out.end(prefix, "fieldlabel");
        out.start(prefix, "fieldentry");
        out.chars(_Entry == null ? "" : _Entry);
        out.end(prefix, "fieldentry");
    }
}
