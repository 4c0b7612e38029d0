/*
 * Reads and writes the content package root, which keeps at most one metadata child. marshal opens
 * the root, declares and registers each imported prefix, writes the metadata and closes the root;
 * unmarshal scans the root's children for metadata elements and reads each with its own
 * Unmarshaller.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The root of a content package manifest; it declares the IMS MD namespace as imsmd. */
public class Manifest extends MarshallableRootElement implements IManifest
{
    public static final String TAG = "manifest";
    private static final Map IMPORTS = Collections.singletonMap("imsmd",
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Factory.NAMESPACE);

    private IMetadata _Metadata;

    public IMetadata getMetadata()
    {
        return _Metadata;
    }

    public void setMetadata(IMetadata metadata)
    {
        _Metadata = metadata;
    }

    /**
     * marshal reads prefixes through this method, not the field, so an override changes which
     * namespaces are declared.
     */
    protected Map imports()
    {
        return IMPORTS;
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        String prefix = startRoot(marshaller, TAG);
        XMLWriter out = marshaller.writer();
        for (Iterator it = imports().entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();
            // The xmlns attributes go out before any child so they belong to the root's start tag.
            out.attribute("xmlns", (String) entry.getKey(), (String) entry.getValue());
            marshaller.registerNamespacePrefix((String) entry.getKey(), (String) entry.getValue());
        }
        if (_Metadata != null)
            marshaller.marshal((MarshallableObject) _Metadata);
        out.end(prefix, TAG);
        // Prefixes are unregistered only after the end tag, so they cover the whole metadata
        // subtree but do not stay registered on a marshaller reused for other output.
        for (Iterator it = imports().keySet().iterator(); it.hasNext(); )
            marshaller.unregisterNamespacePrefix((String) it.next());
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element e = unmarshaller.getRootElement(TAG);
        for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // Matched by local name only; when several metadata elements appear each replaces the
            // last, so the final one is kept, and with none the field is left unchanged.
            if (node instanceof Element && Metadata.TAG.equals(node.getLocalName()))
            {
                _Metadata = new Metadata();
                _Metadata.unmarshal(new Unmarshaller((Element) node));
            }
        }
    }

    public static Manifest unmarshal(InputStream stream) throws UnmarshalException
    {
        Manifest result = new Manifest();
        result.unmarshal(new Unmarshaller(stream));
        return result;
    }

    public String namespace()
    {
        return Factory.NAMESPACE;
    }
}
