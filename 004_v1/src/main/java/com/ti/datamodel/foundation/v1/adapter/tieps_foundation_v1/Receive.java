/*
 * Maps a Receive XML element to Java objects and back. The element holds a run of File children
 * followed by an optional Target. marshal writes the start tag, then each entry of the file list
 * in list order, then the target if one is set, then the end tag. unmarshal walks the element's
 * DOM children with a single index: it first collects File elements into the list, then takes at
 * most one Target from the point where the File scan stopped. Each nested child is handed to its
 * own class through a new Unmarshaller rooted at that child. Both methods share the list and
 * target fields, so a change to the element order has to be made in both.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

public class Receive
extends com.ti.xml.binder.bind.MarshallableObject
implements com.ti.datamodel.foundation.v1.IReceive, java.lang.Cloneable, java.io.Serializable
{
    /**
     * Holds ReceiveFile objects created by unmarshal, plus anything callers add through
     * getReceiveFile. marshal casts every entry to MarshallableObject, so any other kind of entry
     * makes marshal throw ClassCastException.
     */
    private java.util.List _ReceiveFile = new java.util.ArrayList();
    /**
     * Optional. While it is null, marshal writes no Target element.
     */
    private com.ti.datamodel.foundation.v1.ITarget _Target;
    private static final java.lang.String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";

    public static final java.lang.String TAG = "Receive";

    /**
     * The logger is named after this class's fully qualified name, looked up once and cached in
     * receiveClass. If the lookup fails, NoClassDefFoundError is thrown during class
     * initialisation.
     */
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(
                (Receive.receiveClass == null ? (Receive.receiveClass = classForName("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Receive")) : Receive.receiveClass).getName());

    /**
     * Returns the live list rather than a copy, so callers add and remove File entries through it.
     */
    public java.util.List getReceiveFile()
    {
        return _ReceiveFile;
    }

    /**
     * Replaces the list instead of clearing it. A list obtained earlier from getReceiveFile keeps
     * its old entries, and marshal no longer writes them.
     */
    public void emptyReceiveFile()
    {
        _ReceiveFile = new java.util.ArrayList();
    }

    public com.ti.datamodel.foundation.v1.ITarget getTarget()
    {
        return _Target;
    }

    public void setTarget(com.ti.datamodel.foundation.v1.ITarget newTarget)
    {
        _Target = newTarget;
    }

    /**
     * Both validation hooks have empty bodies, so every object state passes them.
     */
    public void validateThis()
    throws com.ti.xml.binder.bind.LocalValidationException
    {
    }

    public void validate(com.ti.xml.binder.bind.Validator v)
    throws com.ti.xml.binder.bind.StructureValidationException
    {
    }

    public void marshal(com.ti.xml.binder.bind.Marshaller m)
    throws java.io.IOException
    {
        com.ti.xml.binder.marshal.XMLWriter w = m.writer();

        // The prefix comes from the marshaller for this namespace. The same prefix is reused for
        // the end tag so the start and end names match.
        java.lang.String nsPrefix = m.getNamespacePrefix( NAMESPACE );
        w.start(nsPrefix, "Receive");

        // Sequence (File+, Target?)

        LOG.finest("Marshalling Sequence (File+, Target?)");

        // Iterator over every object in the File container.
        {
            // Files are written in list order and before the target, which is the order unmarshal
            // reads them back.
            java.util.Iterator it = _ReceiveFile.iterator();
            for(; it.hasNext(); ) {
                com.ti.xml.binder.bind.MarshallableObject mo = (com.ti.xml.binder.bind.MarshallableObject)it.next();
                m.marshal(mo);
            }
        }

        if (_Target != null) {
            m.marshal((com.ti.xml.binder.bind.MarshallableObject)_Target);
        }
        w.end(nsPrefix, "Receive");
    }

    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller u)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        org.w3c.dom.Element    e = u.getRootElement();

        // Only the local name is compared. The root element's namespace is not checked.
        if (!"Receive".equals( e.getLocalName() )) {
            throw new com.ti.xml.binder.bind.UnmarshalException("Expected Receive element and got '" + e.getLocalName() + "' instead");
        }

        if (e.hasChildNodes()) {
            org.w3c.dom.Node      node = null;    // Current node
            org.w3c.dom.NodeList  nodes = e.getChildNodes();
            // Both element loops below share i, so the Target scan resumes exactly where the File
            // scan stopped.
            int i = 0;                            // Current node index
            int n = nodes.getLength();            // Total number of child nodes to be processed
            int objectCount;    // Number of objects encountered for a particular object type

            // Sequence (File+, Target?)

            LOG.finest("Unmarshalling Sequence (File+, Target?)");
            // The body runs at most once, because num only goes from 0 to 1. The loop only decides
            // whether any children are left to scan.
            for (int num=0 ; i<n && (num < 1) ; num+=1) {

                // File
                objectCount = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for File at nodeIndex " + i);
                }
                OUTERNameLoop:
                for(;i<n;) {
                    node = null;
                    // Skips null entries in the node list. If the list runs out, node stays null
                    // and the scan ends.
                    for (;i<n && ((node = nodes.item(i)) == null);) {
                        i += 1;
                    }
                    if (node == null) {
                        break OUTERNameLoop;
                    }
                    LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in File+");
                    // Comments, whitespace-only text and whitespace-only CDATA are stepped over.
                    // Non-blank text or CDATA, or any element other than File, ends the File scan
                    // without advancing i, so that node is left for the Target scan. Example: for
                    // children [ws, File, ws, File, ws, Target], the File loop adds two entries
                    // and stops at index 5; the Target loop then consumes index 5.
                    if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                        // When we encounter a comment node, just skip it
                        LOG.finest("Found a comment node, skipping it");
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        // Whitespace-only text is skipped; anything else ends the loop
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected text node in the File loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                        // Whitespace-only CDATA is skipped; anything else ends the loop
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected CData node in the File loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if ("File".equals( node.getLocalName() )) {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a File node at nodeIndex " + i);
                        }
                        // Each File child is read by a new ReceiveFile. Entries are appended to
                        // the existing list, which is never cleared here, so list order follows
                        // document order, and a second unmarshal call on the same object adds to
                        // the entries from the first.
                        ReceiveFile child = new ReceiveFile();
                        child.unmarshal(new com.ti.xml.binder.bind.Unmarshaller( (org.w3c.dom.Element) node ));
                        _ReceiveFile.add(child);
                        objectCount += 1;
                        i += 1;
                    } else {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a '" + node.getLocalName() + "' node inside the File loop, breaking out");
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for File at nodeIndex " + i);
                }

                // Target
                objectCount = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for Target at nodeIndex " + i);
                }
                // This loop stops after one Target because objectCount must stay below 1. A second
                // Target element, or anything after the first, is left unread and raises no
                // exception.
                OUTERNameLoop:
                for(;i<n && objectCount < 1;) {
                    node = null;
                    for (;i<n && ((node = nodes.item(i)) == null);) {
                        i += 1;
                    }
                    if (node == null) {
                        break OUTERNameLoop;
                    }
                    LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in Target?");
                    if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                        // When we encounter a comment node, just skip it
                        LOG.finest("Found a comment node, skipping it");
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        // Whitespace-only text is skipped; anything else ends the loop
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected text node in the Target loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                        // Whitespace-only CDATA is skipped; anything else ends the loop
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected CData node in the Target loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if ("Target".equals( node.getLocalName() )) {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a Target node at nodeIndex " + i);
                        }
                        Target child = new Target();
                        child.unmarshal(new com.ti.xml.binder.bind.Unmarshaller( (org.w3c.dom.Element) node ));
                        // Uses setTarget, so a Target read here replaces any target already held
                        // by this object.
                        setTarget(child);
                        objectCount += 1;
                        i += 1;
                    } else {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a '" + node.getLocalName() + "' node inside the Target loop, breaking out");
                        }
                        // An unexpected element ends the scan, and unmarshal returns without
                        // reporting the nodes it left unread.
                        break;
                    }
                }
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for Target at nodeIndex " + i);
                }
            }
        }  // end of if element has children
    }  // end of unmarshal

    /**
     * Builds a new Receive and fills it from the stream. Any UnmarshalException from reading the
     * stream or from the root-name check reaches the caller.
     */
    public static Receive unmarshal(java.io.InputStream in)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        Receive obj = new Receive();
        obj.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(in));
        return obj;
    }

    public int hashCode()
    {
       return super.hashCode();
    }

    public java.lang.String namespace()
    {
        return NAMESPACE;
    }

    /**
     * Caches the Class object used to name the logger. It is filled during static initialisation.
     */
    static java.lang.Class receiveClass;

    /** Loads a class by name; used to name the logger. */

    static java.lang.Class classForName(java.lang.String name)
    {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            // Wraps the checked lookup failure in an Error so it can be thrown from the static
            // field initialiser.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
