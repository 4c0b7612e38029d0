package com.ti.xml.binder.bind;

/** An object that reads itself from the root element of an Unmarshaller. */
public interface Unmarshallable
{
    void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException;
}
