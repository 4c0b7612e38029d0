package com.ti.xml.binder.bind;

import java.io.IOException;

/** A chunk of character data inside mixed content. */
public class PCData extends MarshallableObject
{
    private String chars;

    public PCData(String chars)
    {
        this.chars = chars;
    }

    public String getChars()
    {
        return chars;
    }

    public String namespace()
    {
        return null;
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        marshaller.writer().chars(chars);
    }

    /** Takes the text of the unmarshaller's element. */
    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        chars = unmarshaller.getRootElement().getTextContent();
    }

    public String toString()
    {
        return chars;
    }
}
