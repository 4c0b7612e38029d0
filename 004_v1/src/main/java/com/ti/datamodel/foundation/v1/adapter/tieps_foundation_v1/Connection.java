/*
 * Binds a Connection XML element to a Java object and back. The element has four string
 * attributes, an optional User child, and SendStatus, ReceiveStatus and DeleteStatus children that
 * are all held in one list. marshal writes the attributes that are set, then the user, then the
 * list in list order. unmarshal reads the attributes, then walks the DOM children once from left
 * to right, filling the same fields. The static unmarshal(InputStream) builds a fresh instance and
 * runs the instance unmarshal on the stream's root element.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConnection;
import com.ti.datamodel.foundation.v1.IUser;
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

public class Connection extends MarshallableObject implements IConnection, Cloneable, Serializable {
    /**
     * Attribute values, where null means absent. marshal omits null ones, and unmarshal leaves a
     * field untouched when its attribute is missing or empty.
     */
    private String _DeviceID;
    private String _DeviceType;
    private String _StatusCode;
    private String _StatusSeverity;
    /**
     * Optional child element. marshal casts it to MarshallableObject, so any IUser stored here
     * must also be of that type or marshalling throws ClassCastException.
     */
    private IUser _User;
    /**
     * Holds SendStatus, ReceiveStatus and DeleteStatus objects together, in the order they were
     * read or added. marshal emits them in that same order without regrouping them by kind.
     */
    private ArrayList _ActionStatus = new ArrayList();
    /**
     * Namespace handed to the marshaller to obtain the element prefix; namespace() also returns
     * it.
     */
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    /**
     * Local element name that unmarshal requires on its root and that ConnectionPoint matches when
     * scanning its own children.
     */
    public static final String TAG = "Connection";
    /**
     * Cache for this type's Class object, filled on first use by the class$ helper.
     */
    static Class class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Connection;
  /**
   * The logger is named after the fully qualified class name, so FINEST tracing of marshalling and
   * parsing is switched on under that name.
   */
  private static final Logger LOG = Logger.getLogger((class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Connection == null ? (class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Connection = class$("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Connection")) : class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$Connection).getName());

    public String getDeviceID() {
        return this._DeviceID;
    }

    public void setDeviceID(String _DeviceID) {
        this._DeviceID = _DeviceID;
    }

    public String getDeviceType() {
        return this._DeviceType;
    }

    public void setDeviceType(String _DeviceType) {
        this._DeviceType = _DeviceType;
    }

    public String getStatusCode() {
        return this._StatusCode;
    }

    public void setStatusCode(String _StatusCode) {
        this._StatusCode = _StatusCode;
    }

    public String getStatusSeverity() {
        return this._StatusSeverity;
    }

    public void setStatusSeverity(String _StatusSeverity) {
        this._StatusSeverity = _StatusSeverity;
    }

    public IUser getUser() {
        return this._User;
    }

    public void setUser(IUser _User) {
        this._User = _User;
    }

    /**
     * Returns the live list, not a copy. Callers add or remove action statuses through it, and
     * marshal sees those changes.
     */
    public List getActionStatus() {
        return this._ActionStatus;
    }

    /**
     * Replaces the list instead of clearing it. A list obtained earlier from getActionStatus keeps
     * its old entries and is no longer attached to this object.
     */
    public void emptyActionStatus() {
        this._ActionStatus = new ArrayList();
    }

    public void validateThis() throws LocalValidationException {
    }

    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Attributes are written right after the start tag and before any child is marshalled. The
     * children follow the order unmarshal expects: User first, then the status list.
     */
    public void marshal(Marshaller ctx) throws IOException {
        XMLWriter w = ctx.writer();
        // The prefix is looked up once and reused for both the start and end tags, so they match.
        String nsPrefix = ctx.getNamespacePrefix(NAMESPACE);
        w.start(nsPrefix, "Connection");
        // Each attribute is written only when its field is non-null. An empty string is still
        // written, but unmarshal would read it back as unset.
        if (this._DeviceID != null) {
            w.attribute("DeviceID", this._DeviceID.toString());
        }
        if (this._DeviceType != null) {
            w.attribute("DeviceType", this._DeviceType.toString());
        }
        if (this._StatusCode != null) {
            w.attribute("StatusCode", this._StatusCode.toString());
        }
        if (this._StatusSeverity != null) {
            w.attribute("StatusSeverity", this._StatusSeverity.toString());
        }
        LOG.finest("Marshalling Sequence (User?, (SendStatus, ReceiveStatus, DeleteStatus)*)");
        // A null user writes nothing, so the element can go straight to the status entries.
        if (this._User != null) {
            ctx.marshal((MarshallableObject) this._User);
        }
        LOG.finest("Marshalling Sequence (SendStatus, ReceiveStatus, DeleteStatus)*");
        Iterator i;
        // Marshals every entry in list order. The loop body is empty because the marshal call sits
        // in the update clause, and each entry must be a MarshallableObject.
        for (i = this._ActionStatus.iterator(); i.hasNext(); ctx.marshal((MarshallableObject) i.next())) {
        }
        w.end(nsPrefix, "Connection");
    }

    /**
     * Reads into this instance rather than a fresh one. Attributes overwrite fields only when
     * present and non-empty, and parsed statuses are appended to the existing list, so calling it
     * twice on one object accumulates entries. Children that break the expected sequence are not
     * reported; parsing simply stops at them.
     */
    public void unmarshal(Unmarshaller ctx) throws UnmarshalException {
        Element root = ctx.getRootElement();
        // Only the local name is compared, so the root element's namespace is not checked here.
        if (!TAG.equals(root.getLocalName())) {
            throw new UnmarshalException(new StringBuffer().append("Expected ").append(TAG).append(" element and got '").append(root.getLocalName()).append("' instead").toString());
        }
        String _DeviceIDAttrib = root.getAttribute("DeviceID");
        // DOM getAttribute yields an empty string for a missing attribute, so a missing value and
        // an empty value both leave the field as it was.
        if (!(_DeviceIDAttrib == null || _DeviceIDAttrib.length() <= 0)) {
            // new String produces a separate String object rather than holding the reference
            // returned by the DOM.
            this._DeviceID = new String(_DeviceIDAttrib);
        }
        String _DeviceTypeAttrib = root.getAttribute("DeviceType");
        if (!(_DeviceTypeAttrib == null || _DeviceTypeAttrib.length() <= 0)) {
            this._DeviceType = new String(_DeviceTypeAttrib);
        }
        String _StatusCodeAttrib = root.getAttribute("StatusCode");
        if (!(_StatusCodeAttrib == null || _StatusCodeAttrib.length() <= 0)) {
            this._StatusCode = new String(_StatusCodeAttrib);
        }
        String _StatusSeverityAttrib = root.getAttribute("StatusSeverity");
        if (!(_StatusSeverityAttrib == null || _StatusSeverityAttrib.length() <= 0)) {
            this._StatusSeverity = new String(_StatusSeverityAttrib);
        }
        // An element with no children leaves User and the status list unchanged.
        if (root.hasChildNodes()) {
            NodeList inNodes = root.getChildNodes();
            Node cur_node = null;
            int i = 0;
            int nodeCount = inNodes.getLength();
            LOG.finest("Unmarshalling Sequence (User?, (SendStatus, ReceiveStatus, DeleteStatus)*)");
            int outerCount = 0;
            // outerCount allows a single pass over the sequence. The index i is shared by every
            // inner loop, so each loop resumes at the node where the previous one stopped.
            while (i < nodeCount && outerCount < 1) {
                int childUser = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Entering element loop for User at nodeIndex ").append(i).toString());
                }
                // Accepts at most one User. Comments and whitespace-only text or CDATA are
                // skipped. Any other element, or non-blank text, ends the loop without being
                // consumed and is left for the status loop.
                while (i < nodeCount && childUser < 1) {
                    if (i < nodeCount) {
                        cur_node = inNodes.item(i);
                        if (cur_node == null) {
                            continue;
                        }
                    }
                    LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in User?").toString());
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
                            LOG.finest("Found an unexpected text node in the User loop. Breaking out");
                            break;
                        }
                    } else if (cur_node.getNodeType() == 4) {
                        if ("".equals(cur_node.getNodeValue().trim())) {
                            i++;
                        } else {
                            LOG.finest("Found an unexpected CData node in the User loop. Breaking out");
                            break;
                        }
                    } else if ("User".equals(cur_node.getLocalName())) {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a User node at nodeIndex ").append(i).toString());
                        }
                        User com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_User = new User();
                        // Each child gets its own Unmarshaller rooted at that element, so the User
                        // parser sees only its own subtree.
                        com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_User.unmarshal(new Unmarshaller((Element) cur_node));
                        setUser(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_User);
                        childUser++;
                        i++;
                    } else {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the User loop, breaking out").toString());
                        }
                        break;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest(new StringBuffer().append("Leaving element loop for User at nodeIndex ").append(i).toString());
                }
                LOG.finest("Unmarshalling Sequence (SendStatus, ReceiveStatus, DeleteStatus)*");
                int actionStatusCount = 0;
                // Each pass tries one SendStatus, then one ReceiveStatus, then one DeleteStatus,
                // and each loop first skips ignorable nodes. Example with children SendStatus,
                // DeleteStatus, ReceiveStatus: pass one takes SendStatus, the ReceiveStatus loop
                // stops at DeleteStatus, and the DeleteStatus loop takes it. Pass two has its
                // SendStatus loop stop at ReceiveStatus, which the ReceiveStatus loop then takes.
                // The list ends up in document order.
                while (i < nodeCount) {
                    // startIndex records where this pass began so the end of the pass can tell
                    // whether anything was consumed.
                    int startIndex = i;
                    int childSendStatus = 0;
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Entering element loop for SendStatus at nodeIndex ").append(i).toString());
                    }
                    while (i < nodeCount && childSendStatus < 1) {
                        if (i < nodeCount) {
                            cur_node = inNodes.item(i);
                            if (cur_node == null) {
                                continue;
                            }
                        }
                        LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in SendStatus").toString());
                        if (cur_node.getNodeType() == 8) {
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                        } else if (cur_node.getNodeType() == 3) {
                            cur_node.getNodeValue();
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected text node in the SendStatus loop. Breaking out");
                                break;
                            }
                        } else if (cur_node.getNodeType() == 4) {
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected CData node in the SendStatus loop. Breaking out");
                                break;
                            }
                        } else if ("SendStatus".equals(cur_node.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a SendStatus node at nodeIndex ").append(i).toString());
                            }
                            SendStatus com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_SendStatus = new SendStatus();
                            com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_SendStatus.unmarshal(new Unmarshaller((Element) cur_node));
                            // Appended to the same list as the other two kinds, which is what
                            // keeps the document order of mixed entries.
                            this._ActionStatus.add(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_SendStatus);
                            childSendStatus++;
                            i++;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the SendStatus loop, breaking out").toString());
                            }
                            break;
                        }
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Leaving element loop for SendStatus at nodeIndex ").append(i).toString());
                    }
                    int childReceiveStatus = 0;
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Entering element loop for ReceiveStatus at nodeIndex ").append(i).toString());
                    }
                    // Starts from whatever node the SendStatus loop stopped on, so a ReceiveStatus
                    // directly after a SendStatus is consumed in the same pass.
                    while (i < nodeCount && childReceiveStatus < 1) {
                        if (i < nodeCount) {
                            cur_node = inNodes.item(i);
                            if (cur_node == null) {
                                continue;
                            }
                        }
                        LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in ReceiveStatus").toString());
                        if (cur_node.getNodeType() == 8) {
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                        } else if (cur_node.getNodeType() == 3) {
                            cur_node.getNodeValue();
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected text node in the ReceiveStatus loop. Breaking out");
                                break;
                            }
                        } else if (cur_node.getNodeType() == 4) {
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected CData node in the ReceiveStatus loop. Breaking out");
                                break;
                            }
                        } else if ("ReceiveStatus".equals(cur_node.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a ReceiveStatus node at nodeIndex ").append(i).toString());
                            }
                            ReceiveStatus com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_ReceiveStatus = new ReceiveStatus();
                            // The ReceiveStatus parser is given only this child's subtree, the
                            // same as the other child parsers.
                            com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_ReceiveStatus.unmarshal(new Unmarshaller((Element) cur_node));
                            this._ActionStatus.add(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_ReceiveStatus);
                            childReceiveStatus++;
                            i++;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the ReceiveStatus loop, breaking out").toString());
                            }
                            break;
                        }
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Leaving element loop for ReceiveStatus at nodeIndex ").append(i).toString());
                    }
                    int childDeleteStatus = 0;
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Entering element loop for DeleteStatus at nodeIndex ").append(i).toString());
                    }
                    // Like the two loops before it, this one breaks without advancing when it
                    // meets an element it does not handle, leaving that element for the next pass.
                    while (i < nodeCount && childDeleteStatus < 1) {
                        if (i < nodeCount) {
                            cur_node = inNodes.item(i);
                            if (cur_node == null) {
                                continue;
                            }
                        }
                        LOG.finest(new StringBuffer().append("Working on nodeIndex:").append(i).append(" type:").append(cur_node.getNodeName()).append(" in DeleteStatus").toString());
                        if (cur_node.getNodeType() == 8) {
                            LOG.finest("Found a comment node, skipping it");
                            i++;
                        } else if (cur_node.getNodeType() == 3) {
                            cur_node.getNodeValue();
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected text node in the DeleteStatus loop. Breaking out");
                                break;
                            }
                        } else if (cur_node.getNodeType() == 4) {
                            if ("".equals(cur_node.getNodeValue().trim())) {
                                i++;
                            } else {
                                LOG.finest("Found an unexpected CData node in the DeleteStatus loop. Breaking out");
                                break;
                            }
                        } else if ("DeleteStatus".equals(cur_node.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a DeleteStatus node at nodeIndex ").append(i).toString());
                            }
                            DeleteStatus com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_DeleteStatus = new DeleteStatus();
                            // The DeleteStatus parser is handed only this child element.
                            com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_DeleteStatus.unmarshal(new Unmarshaller((Element) cur_node));
                            this._ActionStatus.add(com_ti_datamodel_foundation_v1_adapter_tieps_foundation_v1_DeleteStatus);
                            childDeleteStatus++;
                            i++;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest(new StringBuffer().append("Found a '").append(cur_node.getLocalName()).append("' node inside the DeleteStatus loop, breaking out").toString());
                            }
                            break;
                        }
                    }
                    if (LOG.isLoggable(Level.FINEST)) {
                        LOG.finest(new StringBuffer().append("Leaving element loop for DeleteStatus at nodeIndex ").append(i).toString());
                    }
                    actionStatusCount++;
                    // A pass that consumed no node means the current node is an unrecognized
                    // element or non-blank text. Stopping here ends parsing, and the remaining
                    // children are ignored without an exception. Whitespace-only nodes do advance
                    // i, so they never trigger this stop on their own.
                    if (i == startIndex) {
                        break;
                    }
                }
                outerCount++;
            }
        }
    }

    /**
     * Parses a whole document from the stream. Its root must be a Connection element, or
     * UnmarshalException is thrown.
     */
    public static Connection unmarshal(InputStream is) throws UnmarshalException {
        Unmarshaller um = new Unmarshaller(is);
        Connection obj = new Connection();
        obj.unmarshal(um);
        return obj;
    }

    /**
     * Delegates to MarshallableObject, so none of this class's fields take part in the hash.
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
     * Resolves a class by name for the LOG initializer. A missing class becomes
     * NoClassDefFoundError, which a static initializer can throw, unlike a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException s) {
            throw new NoClassDefFoundError(s.getMessage());
        }
    }
}
