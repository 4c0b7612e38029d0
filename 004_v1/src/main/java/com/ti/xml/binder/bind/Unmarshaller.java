package com.ti.xml.binder.bind;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/** Holds the element an object unmarshals itself from. */
public class Unmarshaller
{
    /**
     * One factory shared by all instances. A DocumentBuilderFactory is not guaranteed thread-safe,
     * so builders are made from it only while holding its lock.
     */
    private static final DocumentBuilderFactory FACTORY = DocumentBuilderFactory.newInstance();
    static {
        // Without namespace awareness getLocalName returns null, and getRootElement(String) would
        // reject every document.
        FACTORY.setNamespaceAware(true);
        try {
            // a DOCTYPE naming a DTD beside the original file must not stop the parse
            FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (Exception e) {
            // a parser without the feature loads the DTD
        }
        try {
            // External general entities are not expanded, so a document cannot pull other files'
            // text into the parse.
            FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            // feature not supported by this parser
        }
        try {
            // External parameter entities are not loaded either, for the same reason.
            FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // feature not supported by this parser
        }
        // XInclude stays off so included documents are never fetched and merged in.
        FACTORY.setXIncludeAware(false);
    }

    /**
     * Either the element handed in or the document element of a parsed stream; it never changes
     * after construction.
     */
    private final Element root;

    public Unmarshaller(Element root)
    {
        this.root = root;
    }

    /**
     * Parses a whole document. The stream is read to its end with bulk reads
     * only and is not closed, so entries of one zip stream can follow.
     */
    public Unmarshaller(InputStream in) throws UnmarshalException
    {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads until read returns -1. A positive length is always asked for, so a count of 0
            // does not end the loop early.
            for (int n; (n = in.read(buf, 0, buf.length)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            // The lock covers creating the builder and parsing; the whole document is already in
            // memory, so no read happens under it.
            synchronized (FACTORY) {
                root = FACTORY.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
            }
        } catch (Exception e) {
            // I/O, configuration and parse failures all become one UnmarshalException, with the
            // original kept as its cause.
            UnmarshalException ue = new UnmarshalException(e.toString());
            ue.initCause(e);
            throw ue;
        }
    }

    public Element getRootElement()
    {
        return root;
    }

    /** @return the root element, which must have the local name tag */
    public Element getRootElement(String tag) throws UnmarshalException
    {
        // Only the local name is compared, so the namespace and prefix are ignored. A null tag
        // throws NullPointerException.
        if (!tag.equals(root.getLocalName())) {
            throw new UnmarshalException("Expected " + tag + " element and got '" + root.getLocalName() + "' instead");
        }
        return root;
    }
}
