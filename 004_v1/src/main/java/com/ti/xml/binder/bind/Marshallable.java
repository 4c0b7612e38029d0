package com.ti.xml.binder.bind;

import java.io.IOException;

/** An object that writes itself as XML through a Marshaller. */
public interface Marshallable
{
    void marshal(Marshaller marshaller) throws IOException;
}
