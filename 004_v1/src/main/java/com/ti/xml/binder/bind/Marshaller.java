package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Marshals objects to an XMLWriter and keeps the namespace prefixes in scope;
 * the default namespace has the empty prefix.
 */
public class Marshaller
{
    private final XMLWriter writer;
    private final Map prefixes = new HashMap();   // namespace URI -> prefix
    private final Map namespaces = new HashMap(); // prefix -> namespace URI

    public Marshaller(XMLWriter writer, String defaultNamespace)
    {
        this.writer = writer;
        if (defaultNamespace != null) {
            registerNamespacePrefix("", defaultNamespace);
        }
    }

    public XMLWriter writer()
    {
        return writer;
    }

    /** @return the prefix of the namespace, "" for the default one, null if none is in scope */
    public String getNamespacePrefix(String namespace)
    {
        return (String) prefixes.get(namespace);
    }

    public void registerNamespacePrefix(String prefix, String namespace)
    {
        unregisterNamespacePrefix(prefix);
        namespaces.put(prefix, namespace);
        prefixes.put(namespace, prefix);
    }

    public void unregisterNamespacePrefix(String prefix)
    {
        Object namespace = namespaces.remove(prefix);
        if (namespace != null && prefix.equals(prefixes.get(namespace))) {
            prefixes.remove(namespace);
        }
    }

    public void marshal(MarshallableObject object) throws IOException
    {
        object.marshal(this);
    }

    /** Marshals each MarshallableObject of the list, in order. */
    public void marshal(List objects) throws IOException
    {
        for (Iterator it = objects.iterator(); it.hasNext(); ) {
            marshal((MarshallableObject) it.next());
        }
    }
}
