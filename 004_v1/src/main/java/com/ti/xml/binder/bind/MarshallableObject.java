package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

/** An element of a data model: it marshals, unmarshals and validates itself. */
public abstract class MarshallableObject implements Marshallable, Unmarshallable, Validatable
{
    /** @return the namespace URI of this element */
    public abstract String namespace();

    /** Nothing to check unless an element says otherwise. */
    public void validateThis() throws LocalValidationException
    {
    }

    public void validate(Validator validator) throws StructureValidationException
    {
    }

    /**
     * Writes the start tag of the element in its namespace.
     * @return the prefix to write the end tag with
     */
    protected String start(Marshaller marshaller, String tag) throws IOException
    {
        String prefix = marshaller.getNamespacePrefix(namespace());
        marshaller.writer().start(prefix, tag);
        return prefix;
    }

    /** Writes the attribute of an open start tag unless its value is null. */
    protected static void attribute(XMLWriter writer, String name, Object value) throws IOException
    {
        if (value != null) {
            writer.attribute(name, value.toString());
        }
    }
}
