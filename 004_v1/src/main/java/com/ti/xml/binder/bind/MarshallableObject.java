package com.ti.xml.binder.bind;

/** An element of a data model: it marshals, unmarshals and validates itself. */
public abstract class MarshallableObject implements Marshallable, Unmarshallable, Validatable
{
    /** @return the namespace URI of this element */
    public abstract String namespace();
}
