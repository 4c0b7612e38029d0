/*
 * Base for elements that hold only text: unmarshalling collects the element's text nodes into
 * content, and marshalling writes content back as character data.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.io.IOException;

import org.w3c.dom.Text;

/** An element holding only text. */
abstract class MdText extends MdObject
{
    private String content;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        // Content is reset to empty before the superclass reads the text, because readText
        // appends; a null start would add the prefix "null", and a reused object would keep its
        // old text.
        content = "";
        super.unmarshal(unmarshaller);
    }

    protected void readText(Text text)
    {
        content += text.getData();
    }

    protected void writeText(Marshaller marshaller) throws IOException
    {
        marshaller.writer().chars(content);
    }
}
