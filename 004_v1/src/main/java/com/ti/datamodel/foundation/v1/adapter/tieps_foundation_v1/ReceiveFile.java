/*
 * Maps a File element that carries six optional string attributes and one optional nested
 * LocalFileSpec element. marshal writes only the attributes whose fields are non-null, in a fixed
 * order, and then the nested spec if one is present. unmarshal copies only non-empty attribute
 * values into the fields, then scans the child nodes for a single LocalFileSpec. Values are kept
 * as raw strings with no parsing, so flag-like settings such as DeleteSource, Convert and
 * DeleteOnSuccess reach callers exactly as they are written in the XML. Receive creates one
 * instance for each File child it reads and calls unmarshal on it.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

public class ReceiveFile
extends com.ti.xml.binder.bind.MarshallableObject
implements com.ti.datamodel.foundation.v1.IReceiveFile, java.lang.Cloneable, java.io.Serializable
{
    /**
     * All six attribute fields start as null. A null field means marshal leaves that attribute
     * out.
     */
    private java.lang.String _DeleteSource;
    private java.lang.String _Convert;
    private java.lang.String _DeviceFileName;
    private java.lang.String _DeviceFileType;
    private java.lang.String _LocalFileName;
    private java.lang.String _DeleteOnSuccess;
    /**
     * Written as a child element, not as an attribute. It is set through setLocalFileSpec, either
     * by callers or by unmarshal.
     */
    private com.ti.datamodel.foundation.v1.ILocalFileSpec _LocalFileSpec;
    private static final java.lang.String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";

    public static final java.lang.String TAG = "File";

    /**
     * The logger is named after this class's fully qualified name, looked up once and cached in
     * receiveFileClass.
     */
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(
                (ReceiveFile.receiveFileClass == null ? (ReceiveFile.receiveFileClass = classForName("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.ReceiveFile")) : ReceiveFile.receiveFileClass).getName());

    public java.lang.String getDeleteSource()
    {
        return _DeleteSource;
    }

    /**
     * The setters store values as given, with no checks. An empty string is still written as an
     * empty attribute.
     */
    public void setDeleteSource(java.lang.String newDeleteSource)
    {
        _DeleteSource = newDeleteSource;
    }

    public java.lang.String getConvert()
    {
        return _Convert;
    }

    public void setConvert(java.lang.String newConvert)
    {
        _Convert = newConvert;
    }

    public java.lang.String getDeviceFileName()
    {
        return _DeviceFileName;
    }

    public void setDeviceFileName(java.lang.String newDeviceFileName)
    {
        _DeviceFileName = newDeviceFileName;
    }

    public java.lang.String getDeviceFileType()
    {
        return _DeviceFileType;
    }

    public void setDeviceFileType(java.lang.String newDeviceFileType)
    {
        _DeviceFileType = newDeviceFileType;
    }

    public java.lang.String getLocalFileName()
    {
        return _LocalFileName;
    }

    public void setLocalFileName(java.lang.String newLocalFileName)
    {
        _LocalFileName = newLocalFileName;
    }

    public java.lang.String getDeleteOnSuccess()
    {
        return _DeleteOnSuccess;
    }

    public void setDeleteOnSuccess(java.lang.String newDeleteOnSuccess)
    {
        _DeleteOnSuccess = newDeleteOnSuccess;
    }

    public com.ti.datamodel.foundation.v1.ILocalFileSpec getLocalFileSpec()
    {
        return _LocalFileSpec;
    }

    public void setLocalFileSpec(com.ti.datamodel.foundation.v1.ILocalFileSpec newLocalFileSpec)
    {
        _LocalFileSpec = newLocalFileSpec;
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

        // The same prefix is used for the start and end tags so the element names match.
        java.lang.String nsPrefix = m.getNamespacePrefix( NAMESPACE );
        w.start(nsPrefix, "File");

        // Attribute DeleteSource
        if (_DeleteSource != null) {
            // All attribute writes come before the nested LocalFileSpec is marshalled, because
            // attributes belong to the start tag.
            w.attribute("DeleteSource", _DeleteSource.toString());
        }

        // Attribute Convert
        if (_Convert != null) {
            w.attribute("Convert", _Convert.toString());
        }

        // Attribute DeviceFileName
        if (_DeviceFileName != null) {
            w.attribute("DeviceFileName", _DeviceFileName.toString());
        }

        // Attribute DeviceFileType
        if (_DeviceFileType != null) {
            w.attribute("DeviceFileType", _DeviceFileType.toString());
        }

        // Attribute LocalFileName
        if (_LocalFileName != null) {
            w.attribute("LocalFileName", _LocalFileName.toString());
        }

        // Attribute DeleteOnSuccess
        if (_DeleteOnSuccess != null) {
            w.attribute("DeleteOnSuccess", _DeleteOnSuccess.toString());
        }

        // Sequence LocalFileSpec

        LOG.finest("Marshalling Sequence LocalFileSpec");

        // If no spec is set, the element is written with attributes only.
        if (_LocalFileSpec != null) {
            m.marshal((com.ti.xml.binder.bind.MarshallableObject)_LocalFileSpec);
        }
        w.end(nsPrefix, "File");
    }

    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller u)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        org.w3c.dom.Element    e = u.getRootElement();

        // Only the local name is compared, not the namespace.
        if (!"File".equals( e.getLocalName() )) {
            throw new com.ti.xml.binder.bind.UnmarshalException("Expected File element and got '" + e.getLocalName() + "' instead");
        }

        java.lang.String    attrStr;

        // Attribute DeleteSource
        attrStr = e.getAttribute( "DeleteSource" );
        // DOM getAttribute returns an empty string for a missing attribute, so an absent attribute
        // and an empty one both leave the field unchanged, and any value set before unmarshal is
        // kept. Example: setConvert("") makes marshal write Convert="", and reading that back
        // gives "" of length 0, so _Convert stays null.
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _DeleteSource = new java.lang.String( attrStr );
        }

        // Attribute Convert
        attrStr = e.getAttribute( "Convert" );
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _Convert = new java.lang.String( attrStr );
        }

        // Attribute DeviceFileName
        attrStr = e.getAttribute( "DeviceFileName" );
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _DeviceFileName = new java.lang.String( attrStr );
        }

        // Attribute DeviceFileType
        attrStr = e.getAttribute( "DeviceFileType" );
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _DeviceFileType = new java.lang.String( attrStr );
        }

        // Attribute LocalFileName
        attrStr = e.getAttribute( "LocalFileName" );
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _LocalFileName = new java.lang.String( attrStr );
        }

        // Attribute DeleteOnSuccess
        attrStr = e.getAttribute( "DeleteOnSuccess" );
        if ((attrStr != null) && (attrStr.length() > 0)) {
            _DeleteOnSuccess = new java.lang.String( attrStr );
        }

        // An element with no children leaves any earlier LocalFileSpec in place.
        if (e.hasChildNodes()) {
            org.w3c.dom.Node      node = null;    // Current node
            org.w3c.dom.NodeList  nodes = e.getChildNodes();
            // One index runs over all child nodes. Entries that the loop skips or leaves unread
            // are never revisited.
            int i = 0;                            // Current node index
            int n = nodes.getLength();            // Total number of child nodes to be processed
            int objectCount;    // Number of objects encountered for a particular object type

            // Sequence LocalFileSpec

            LOG.finest("Unmarshalling Sequence LocalFileSpec");
            // The body runs at most once, because num only goes from 0 to 1.
            for (int num=0 ; i<n && (num < 1) ; num+=1) {

                // LocalFileSpec
                objectCount = 0;
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Entering element loop for LocalFileSpec at nodeIndex " + i);
                }
                // The scan stops once one LocalFileSpec has been read. Any later siblings are left
                // unread.
                OUTERNameLoop:
                for(;i<n && objectCount < 1;) {
                    node = null;
                    // Skips null entries in the node list. If the list runs out, node stays null
                    // and the scan ends.
                    for (;i<n && ((node = nodes.item(i)) == null);) {
                        i += 1;
                    }
                    if (node == null) {
                        break OUTERNameLoop;
                    }
                    LOG.finest("Working on nodeIndex:" + i + " type:" + node.getNodeName() + " in LocalFileSpec");
                    // Comments and whitespace-only text or CDATA are stepped over. Non-blank text
                    // or CDATA, or any other element, ends the scan. Example: for children [ws,
                    // comment, LocalFileSpec, ws], indices 0 and 1 are skipped, index 2 is read,
                    // and the loop exits with i=3, so the trailing whitespace is never visited.
                    if (node.getNodeType() == org.w3c.dom.Node.COMMENT_NODE) {
                        // When we encounter a comment node, just skip it
                        LOG.finest("Found a comment node, skipping it");
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
                        // Whitespace-only text is skipped; anything else ends the loop
                        node.getNodeValue();
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected text node in the LocalFileSpec loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if (node.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                        // Whitespace-only CDATA is skipped; anything else ends the loop
                        if (!"".equals( node.getNodeValue().trim() )) {
                            LOG.finest("Found an unexpected CData node in the LocalFileSpec loop. Breaking out");
                            break;
                        }
                        i += 1;
                    } else if ("LocalFileSpec".equals( node.getLocalName() )) {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a LocalFileSpec node at nodeIndex " + i);
                        }
                        // The child is read through its own Unmarshaller and stored with
                        // setLocalFileSpec, replacing any spec already held.
                        LocalFileSpec child = new LocalFileSpec();
                        child.unmarshal(new com.ti.xml.binder.bind.Unmarshaller( (org.w3c.dom.Element) node ));
                        setLocalFileSpec(child);
                        objectCount += 1;
                        i += 1;
                    } else {
                        if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                            LOG.finest("Found a '" + node.getLocalName() + "' node inside the LocalFileSpec loop, breaking out");
                        }
                        // An unexpected element ends the scan, and nothing is reported to the
                        // caller.
                        break;
                    }
                }
                if (LOG.isLoggable(java.util.logging.Level.FINEST)) {
                    LOG.finest("Leaving element loop for LocalFileSpec at nodeIndex " + i);
                }
            }
        }  // end of if element has children
    }  // end of unmarshal

    /**
     * Builds a new ReceiveFile from a stream. Any UnmarshalException from reading or from the
     * root-name check reaches the caller.
     */
    public static ReceiveFile unmarshal(java.io.InputStream in)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        ReceiveFile obj = new ReceiveFile();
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

    static java.lang.Class receiveFileClass;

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
