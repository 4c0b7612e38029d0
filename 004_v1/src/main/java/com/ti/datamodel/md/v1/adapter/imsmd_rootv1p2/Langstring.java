/*
 * Text adapter that also carries the xml:lang attribute, read from the element when present and
 * written back only when set.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

import org.w3c.dom.Element;

/** A text in one language, named by the xml:lang attribute. */
public class Langstring extends MdText implements ILangstring
{
    private String xmlLang;

    public String getXmlLang()
    {
        return xmlLang;
    }

    public void setXmlLang(String xmlLang)
    {
        this.xmlLang = xmlLang;
    }

    protected void readAttributes(Element e)
    {
        // A missing attribute gives null rather than the empty string DOM getAttribute returns, so
        // writeAttributes then omits it on output.
        xmlLang = e.hasAttribute("xml:lang") ? e.getAttribute("xml:lang") : null;
    }

    protected void writeAttributes(XMLWriter out) throws IOException
    {
        if (xmlLang != null)
            out.attribute("xml", "lang", xmlLang);
    }
}
