package com.ti.xml.binder.bind;

import java.io.IOException;

/** Character data written as a CDATA section. */
public class CData extends PCData
{
    public CData(String chars)
    {
        super(chars);
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        marshaller.writer().cdata(getChars());
    }
}
