package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * The root element of a document. While it is marshalled as the root it writes
 * its namespace as the default namespace; a subclass that overrides
 * {@link #imports()} declares and registers those prefixes in its own marshal.
 */
public abstract class MarshallableRootElement extends MarshallableObject
{
    private boolean currentRoot;

    protected boolean isCurrentRootElement()
    {
        return currentRoot;
    }

    /** @return the namespaces to declare on the root, prefix to URI, or null */
    protected Map imports()
    {
        return null;
    }

    /**
     * Writes the start tag of the element and, while it is the root, its
     * namespace as the default one.
     * @return the prefix to write the end tag with
     */
    protected String startRoot(Marshaller marshaller, String tag) throws IOException
    {
        String prefix = start(marshaller, tag);
        if (currentRoot) {
            marshaller.writer().attribute("xmlns", namespace());
        }
        return prefix;
    }

    /** Writes the document in UTF-8 and flushes the stream, which stays open. */
    public void marshal(OutputStream out) throws IOException
    {
        XMLWriter writer = new XMLWriter(out);
        marshal(writer);
        writer.flush();
    }

    public void marshal(XMLWriter writer) throws IOException
    {
        marshal(writer, true);
    }

    /** @param asRoot whether this element is written as the document's root */
    public void marshal(XMLWriter writer, boolean asRoot) throws IOException
    {
        boolean wasRoot = currentRoot;
        currentRoot = asRoot;
        try {
            marshal(new Marshaller(writer, namespace()));
        } finally {
            currentRoot = wasRoot;
        }
    }

    public void validate() throws StructureValidationException
    {
        try {
            validateThis();
        } catch (LocalValidationException e) {
            throw new StructureValidationException(e.getMessage());
        }
        validate(new Validator());
    }

    public void validateAndMarshal(OutputStream out) throws IOException, StructureValidationException
    {
        validate();
        marshal(out);
    }
}
