/*
 * Binds a ConnectionPoint XML element, which has no attributes, to an optional Port child followed
 * by any number of Connection children. marshal writes the port and then each connection in list
 * order inside a ConnectionPoint element. unmarshal walks the DOM children once in the same order
 * and hands each child element to the Port or Connection parser, using an Unmarshaller rooted at
 * that child. The static unmarshal(InputStream) creates a fresh instance and fills it from the
 * stream's root element.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConnectionPoint;
import com.ti.datamodel.foundation.v1.IPort;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectionPoint extends MarshallableObject implements IConnectionPoint, Cloneable, Serializable {
    /**
     * Optional child. marshal casts it to MarshallableObject, so an IPort stored here must be of
     * that type as well.
     */
    private IPort _Port;
    /**
     * Connection children, in the order they were read or added.
     */
    private List _Connection = new ArrayList();
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    /**
     * Local name that unmarshal requires on its root element.
     */
    public static final String TAG = "ConnectionPoint";
    static Class class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$ConnectionPoint;
  /**
   * The logger is named after the fully qualified class name, which is where FINEST parse tracing
   * for this type is enabled.
   */
  private static final Logger LOG = Logger.getLogger((class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$ConnectionPoint == null ? (class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$ConnectionPoint = class$("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.ConnectionPoint")) : class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$ConnectionPoint).getName());

    public IPort getPort() {
        return this._Port;
    }

    public void setPort(IPort _Port) {
        this._Port = _Port;
    }

    /**
     * Returns the list itself, so callers add connections through it and marshal writes whatever
     * it holds.
     */
    public List getConnection() {
        return this._Connection;
    }

    /**
     * Swaps in a new list. References taken from earlier getConnection calls stop reflecting this
     * object.
     */
    public void emptyConnection() {
        this._Connection = new ArrayList();
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Writes the Port before the connections, which is the order unmarshal expects. A null Port is
     * simply omitted, and an empty list adds nothing after it.
     */
    public void marshal(Marshaller ctx) throws IOException {
        XMLWriter w = ctx.writer();
        String nsPrefix = ctx.getNamespacePrefix(NAMESPACE);
        w.start(nsPrefix, "ConnectionPoint");
        LOG.finest("Marshalling Sequence (Port, Connection*)");
        if (this._Port != null) {
            ctx.marshal((MarshallableObject) this._Port);
        }
        Iterator i = this._Connection.iterator();
        while (i.hasNext()) {
            ctx.marshal((MarshallableObject) i.next());
        }
        w.end(nsPrefix, "ConnectionPoint");
    }

    /**
     * Fills this instance. The Port is replaced only if a Port element is found, and connections
     * are appended to the existing list, so repeated calls accumulate entries. Children after the
     * first unexpected node are ignored without error.
     */
    public void unmarshal(Unmarshaller ctx) throws UnmarshalException {
        Element root = ctx.getRootElement();
        // Only the local name is compared; the namespace is not checked.
        if (!TAG.equals(root.getLocalName())) {
            throw new UnmarshalException(new StringBuffer().append("Expected ").append(TAG).append(" element and got '").append(root.getLocalName()).append("' instead").toString());
        }
        if (root.hasChildNodes()) {
            NodeList inNodes = root.getChildNodes();
            Node cur_node = null;
            int i = 0;
            int nodeCount = inNodes.getLength();
            LOG.finest("Unmarshalling Sequence (Port, Connection*)");
            int outerCount = 0;
            // A single pass, with the index i shared by the Port loop and the Connection loop.
            while (i < nodeCount && outerCount < 1) {
                int childPort = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Entering element loop for Port at nodeIndex ").append(i).toString());
                }
                // Takes at most one Port, skipping comments and whitespace. A non-Port element
                // ends this loop unconsumed, so a document that starts with a Connection still has
                // its connections read while Port stays null.
                while (i < nodeCount && childPort < 1) {
                    if (i < nodeCount) {
                        cur_node = inNodes.item(i);
                        if (cur_node == null) {
                            continue;
                        }
                    }
                    LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in Port").toString());
                    // DOM node type 8 is a comment node, 3 is a text node and 4 is a CDATA
                    // section.
                    if (cur_node.getNodeType() == 8) {
                        LOG.finest("Found a comment node, skipping it");
                        i++;
                    } else if (cur_node.getNodeType() == 3) {
                        cur_node.getNodeValue();
                        if ("".equals(cur_node.getNodeValue().trim())) {
                            i++;
                        } else {
                            LOG.finest("Found an unexpected text node in the Port loop. Breaking out");
                            break;
                        }
                    } else if (cur_node.getNodeType() == 4) {
                        if ("".equals(cur_node.getNodeValue().trim())) {
                            i++;
                        } else {
                            LOG.finest("Found an unexpected CData node in the Port loop. Breaking out");
                            break;
                        }
                    } else if ("Port".equals(cur_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a Port node at nodeIndex ").append(i).toString());
                        }
                        Port com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Port = new Port();
                        com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Port.unmarshal(new Unmarshaller((Element) cur_node));
                        setPort(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Port);
                        childPort++;
                        i++;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the Port loop, breaking out").toString());
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Leaving element loop for Port at nodeIndex ").append(i).toString());
                }
                int childConnection = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Entering element loop for Connection at nodeIndex ").append(i).toString());
                }
                // Unlike the Port loop, this one has no count limit. It keeps taking Connection
                // elements and skipping ignorable nodes until the children run out or it meets any
                // other element or non-blank text, which ends parsing. Example: the children Port,
                // Connection, Connection, Port give one port and two connections, and the trailing
                // Port is ignored.
                while (i < nodeCount) {
                    if (i < nodeCount) {
                        cur_node = inNodes.item(i);
                        if (cur_node == null) {
                            continue;
                        }
                    }
                    LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in Connection*").toString());
                    if (cur_node.getNodeType() == 8) {
                        LOG.finest("Found a comment node, skipping it");
                        i++;
                    } else if (cur_node.getNodeType() == 3) {
                        cur_node.getNodeValue();
                        if ("".equals(cur_node.getNodeValue().trim())) {
                            i++;
                        } else {
                            LOG.finest("Found an unexpected text node in the Connection loop. Breaking out");
                            break;
                        }
                    } else if (cur_node.getNodeType() == 4) {
                        if ("".equals(cur_node.getNodeValue().trim())) {
                            i++;
                        } else {
                            LOG.finest("Found an unexpected CData node in the Connection loop. Breaking out");
                            break;
                        }
                    } else if (Connection.TAG.equals(cur_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a Connection node at nodeIndex ").append(i).toString());
                        }
                        Connection com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Connection = new Connection();
                        // Each Connection parses its own subtree, including its attributes, its
                        // user and its status list.
                        com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Connection.unmarshal(new Unmarshaller((Element) cur_node));
                        this._Connection.add(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_Connection);
                        childConnection++;
                        i++;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the Connection loop, breaking out").toString());
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Leaving element loop for Connection at nodeIndex ").append(i).toString());
                }
                outerCount++;
            }
        }
    }

    /**
     * Parses a whole document from the stream. A root element other than ConnectionPoint raises
     * UnmarshalException.
     */
    public static ConnectionPoint unmarshal(InputStream is) throws UnmarshalException {
        Unmarshaller um = new Unmarshaller(is);
        ConnectionPoint obj = new ConnectionPoint();
        obj.unmarshal(um);
        return obj;
    }

    /**
     * Delegates to MarshallableObject, so the port and the connections play no part in the hash.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns the same namespace that marshal uses to obtain its prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }

    /**
     * Resolves a class by name for the LOG initializer, turning a missing class into
     * NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException s) {
            throw new NoClassDefFoundError(s.getMessage());
        }
    }
}
