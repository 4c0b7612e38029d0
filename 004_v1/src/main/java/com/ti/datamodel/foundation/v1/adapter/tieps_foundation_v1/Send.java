/*
 * Maps a Send element to an ordered list of File and Keys children followed by at most one Target.
 * marshal writes the start tag, then each item of the content list in list order through the
 * Marshaller, then the target if set, then the end tag. unmarshal walks the element's child nodes
 * with one shared index. A first phase collects File and Keys elements into the content list in
 * document order. A second phase reads at most one Target from where the first phase stopped.
 * Comments, and text or CDATA that is only whitespace, are skipped. Other text or an unexpected
 * element ends each phase.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ISend;
import com.ti.datamodel.foundation.v1.ITarget;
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

/**
 * Class Send.
 */
@SuppressWarnings("all")
public class Send extends MarshallableObject implements ISend, Cloneable, Serializable {
    /**
     * Holds SendFile and Keys objects in document order. marshal casts each item to
     * MarshallableObject, so anything added through getContent must be of that type.
     */
    private ArrayList _Content = new ArrayList();
    /**
     * Optional. When it is null, no Target child is written.
     */
    private ITarget _Target;
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    public static final String TAG = "Send";
    private static final Logger LOG = Logger.getLogger(Send.class.getName());

    /**
     * Method getContent.
     *
     * @return the value of field 'Content'.
     */
    public List getContent() {
        // Returns the field itself rather than a copy, so callers add or remove content by
        // changing this list.
        return _Content;
    }

    /**
     * Replaces the list instead of clearing it. A list obtained earlier from getContent keeps its
     * items but is no longer the one marshal writes.
     */
    public void emptyContent() {
        _Content = new ArrayList();
    }

    /**
     * Method getTarget.
     *
     * @return the value of field 'Target'.
     */
    
    public ITarget getTarget() {
        return _Target;
    }

    /**
     * Method setTarget.
     *
     * @param target the value of field 'Target'.
     */
    public void setTarget(ITarget target) {
        // Declared as ITarget, but marshal casts it to MarshallableObject, so the value must also
        // be of that type.
        _Target = target;
    }


    /**
     * Empty body, so it never throws; an empty content list and a null target are both accepted.
     */
    public void validateThis() throws LocalValidationException {
    }


    public void validate(Validator v) throws StructureValidationException {
    }


    /**
     * Writes the content items first and the Target last, the same order unmarshal expects when it
     * reads them back. Each child goes to m.marshal between this element's start and end tags, so
     * it is written inside Send.
     */
    public void marshal(Marshaller m) throws IOException {
        XMLWriter xw = m.writer();
        String prefix = m.getNamespacePrefix(NAMESPACE);
        xw.start(prefix, TAG);
        LOG.finest("Marshalling Sequence ((File | Keys)+, Target?)");
        Iterator iter0 = _Content.iterator();
        while (iter0.hasNext()) {
            m.marshal(((MarshallableObject)iter0.next()));
        }
        if (_Target != null) {
            m.marshal((MarshallableObject) _Target);
        }
        xw.end(prefix, TAG);
    }


    /**
     * Does not clear _Content, so on an instance that already holds items the parsed File and Keys
     * objects are appended. _Target changes only when a Target element is found.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element ele = u.getRootElement();
        if (!(TAG.equals(ele.getLocalName())))
            throw new UnmarshalException("Expected " + TAG + " element and got '" + ele.getLocalName() + "' instead");
        Object obj = null;

        if (ele.hasChildNodes()) {
            NodeList nodes = ele.getChildNodes();
            int len = nodes.getLength();

            // One cursor shared by both phases. The Target phase resumes where the File/Keys phase
            // stopped, which is why Target is read only after all content items.
            int nodeIndex = 0;
            LOG.finest("Unmarshalling Sequence ((File | Keys)+, Target?)");
            // Runs its body at most once (choiceLoop < 1), and only when there is at least one
            // child node.
            for (int choiceLoop = 0; nodeIndex < len && choiceLoop < 1; choiceLoop++) {
                // the (File | Keys)+ choice
                LOG.finest("Umarshalling Choice (File | Keys)+");
                int filesKeysLoop = 0;
                // Each pass either skips a comment or blank node, hands a File or Keys element to
                // its inner loop, or breaks on anything else with nodeIndex left on that node.
                while (nodeIndex < len) {
                    if (nodeIndex < len && nodes.item(nodeIndex) != null) {
                        Node node;
                        LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+nodes.item(nodeIndex).getNodeName() + " in Choice (File | Keys)+");
                        if (nodes.item(nodeIndex).getNodeType() == Node.COMMENT_NODE) {
                            nodeIndex++;
                            continue;
                        } else if (nodes.item(nodeIndex).getNodeType() == Node.TEXT_NODE) {
                            nodes.item(nodeIndex).getNodeValue();
                            // Whitespace between elements appears as text nodes and is skipped.
                            // Non-blank text ends the File/Keys phase and is then offered to the
                            // Target phase.
                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                nodeIndex++;
                                continue;
                            }
                            break;
                        } else if (nodes.item(nodeIndex).getNodeType() == Node.CDATA_SECTION_NODE) {
                            node = nodes.item(nodeIndex);
                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                nodeIndex++;
                                continue;
                            }
                            break;
                        } else {
                            node = nodes.item(nodeIndex);
                            // Matches on local name only, so a File element in any namespace is
                            // taken.
                            if ("File".equals(nodes.item(nodeIndex).getLocalName())) {
                                int fileLoop = 0;
                                // The level check avoids building the log string when FINEST
                                // logging is off.
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Entering element loop for File at nodeIndex "+nodeIndex);
                                }
                                // This loop is entered with nodeIndex on a File element, so its
                                // first pass consumes that element and fileLoop reaching 1 ends
                                // it. A following File is picked up by the next pass of the outer
                                // loop.
                                while (nodeIndex < len && fileLoop < 1) {
                                    if (nodeIndex < len && nodes.item(nodeIndex) != null) {
                                        Node node2;
                                        LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+nodes.item(nodeIndex).getNodeName() + " in File");
                                        if (nodes.item(nodeIndex).getNodeType() == Node.COMMENT_NODE) {
                                            LOG.finest("Found a comment node, skipping it");
                                            nodeIndex++;
                                            continue;
                                        } else if (nodes.item(nodeIndex).getNodeType() == Node.TEXT_NODE) {
                                            nodes.item(nodeIndex).getNodeValue();
                                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                                nodeIndex++;
                                                continue;
                                            }
                                            LOG.finest("Found an unexpected text node in the File loop. Breaking out");
                                            break;
                                        } else if (nodes.item(nodeIndex).getNodeType() == Node.CDATA_SECTION_NODE) {
                                            node2 = nodes.item(nodeIndex);
                                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                                nodeIndex++;
                                                continue;
                                            }
                                            LOG.finest("Found an unexpected CData node in the File loop. Breaking out");
                                            break;
                                        } else {
                                            node2 = nodes.item(nodeIndex);
                                            if ("File".equals(nodes.item(nodeIndex).getLocalName())) {
                                                if (LOG.isLoggable(Level.FINEST)) {
                                                    LOG.finest("Found a File node at nodeIndex "+nodeIndex);
                                                }
                                                SendFile fileInstance0 = new SendFile( );
                                                Element eleLoop = (Element) node2;
                                                // Each child element gets its own Unmarshaller built
                                                // on that element, so SendFile.unmarshal sees the
                                                // child as its root.
                                                fileInstance0.unmarshal(new Unmarshaller(eleLoop));
                                                // File and Keys items go into the same list, so
                                                // their interleaving in the document is preserved.
                                                _Content.add((fileInstance0));
                                                fileLoop++;
                                                nodeIndex++;
                                            } else {
                                                if (LOG.isLoggable(Level.FINEST)) {
                                                    LOG.finest("Found a '"+nodes.item(nodeIndex).getLocalName()+"' node inside the File loop, breaking out");
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Leaving element loop for File at nodeIndex "+nodeIndex);
                                }
                                // Returns to the outer loop so further File or Keys elements can
                                // follow.
                                filesKeysLoop++;
                                continue;
                            } else if ("Keys".equals(nodes.item(nodeIndex).getLocalName())) {
                                int keysLoop = 0;
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Entering element loop for Keys at nodeIndex "+nodeIndex);
                                }
                                while (nodeIndex < len && keysLoop < 1) {
                                    if (nodeIndex < len && nodes.item(nodeIndex) != null) {
                                        Node node2;
                                        LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+nodes.item(nodeIndex).getNodeName() + " in Keys");
                                        if (nodes.item(nodeIndex).getNodeType() == Node.COMMENT_NODE) {
                                            LOG.finest("Found a comment node, skipping it");
                                            nodeIndex++;
                                            continue;
                                        } else if (nodes.item(nodeIndex).getNodeType() == Node.TEXT_NODE) {
                                            nodes.item(nodeIndex).getNodeValue();
                                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                                nodeIndex++;
                                                continue;
                                            }
                                            LOG.finest("Found an unexpected text node in the Keys loop. Breaking out");
                                            break;
                                        } else if (nodes.item(nodeIndex).getNodeType() == Node.CDATA_SECTION_NODE) {
                                            node2 = nodes.item(nodeIndex);
                                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                                nodeIndex++;
                                                continue;
                                            }
                                            LOG.finest("Found an unexpected CData node in the Keys loop. Breaking out");
                                            break;
                                        } else {
                                            node2 = nodes.item(nodeIndex);
                                            if ("Keys".equals(nodes.item(nodeIndex).getLocalName())) {
                                                if (LOG.isLoggable(Level.FINEST)) {
                                                    LOG.finest("Found a Keys node at nodeIndex "+nodeIndex);
                                                }
                                                Keys fileInstance1 = new Keys( );
                                                Element eleLoop = (Element) node2;
                                                // Parsed the same way as a File child, and added to
                                                // the same content list directly after any earlier
                                                // items.
                                                fileInstance1.unmarshal(new Unmarshaller(eleLoop));
                                                _Content.add((fileInstance1));
                                                keysLoop++;
                                                nodeIndex++;
                                            } else {
                                                if (LOG.isLoggable(Level.FINEST)) {
                                                    LOG.finest("Found a '"+nodes.item(nodeIndex).getLocalName()+"' node inside the Keys loop, breaking out");
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Leaving element loop for Keys at nodeIndex "+nodeIndex);
                                }
                                filesKeysLoop++;
                                continue;
                            }
                            else {
                                // Any other element, such as Target, ends this phase with
                                // nodeIndex still on it, so the Target loop below sees that
                                // element first.
                                break;
                            }
                        }
                    } else {
                        continue;
                    }
                }

                // targetLoop < 1 allows at most one Target. For children [blank, File, blank,
                // Keys, blank, File, Target] at indexes 0 to 6, the first phase fills content with
                // SendFile, Keys, SendFile and stops at index 6. This loop then sets the target
                // and leaves nodeIndex at 7.
                int targetLoop = 0;
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for Target at nodeIndex "+nodeIndex);
                }
                while (nodeIndex < len && targetLoop < 1) {
                    if (nodeIndex < len && nodes.item(nodeIndex) != null) {
                        Node node;
                        LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+nodes.item(nodeIndex).getNodeName() + " in Target?");
                        if (nodes.item(nodeIndex).getNodeType() == Node.COMMENT_NODE) {
                            LOG.finest("Found a comment node, skipping it");
                            nodeIndex++;
                            continue;
                        } else if (nodes.item(nodeIndex).getNodeType() == Node.TEXT_NODE) {
                            nodes.item(nodeIndex).getNodeValue();
                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                nodeIndex++;
                                continue;
                            }
                            LOG.finest("Found an unexpected text node in the Target loop. Breaking out");
                            break;
                        } else if (nodes.item(nodeIndex).getNodeType() == Node.CDATA_SECTION_NODE) {
                            node = nodes.item(nodeIndex);
                            // Blank CDATA is skipped like blank text; non-blank CDATA ends the
                            // Target phase.
                            if ("".equals(nodes.item(nodeIndex).getNodeValue().trim())) {
                                nodeIndex++;
                                continue;
                            }
                            LOG.finest("Found an unexpected CData node in the Target loop. Breaking out");
                            break;
                        } else {
                            node = nodes.item(nodeIndex);
                            // Any other element here, including a File or Keys after the Target,
                            // ends the phase. Nodes from that point on are not read and no
                            // exception is thrown.
                            if ("Target".equals(nodes.item(nodeIndex).getLocalName())) {
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Found a Target node at nodeIndex "+nodeIndex);
                                }
                                Target fieldInstance0 = new Target( );
                                Element eleLoop = (Element) node;
                                fieldInstance0.unmarshal(new Unmarshaller(eleLoop));
                                // Goes through setTarget, so it replaces any target the instance
                                // already had.
                                setTarget((fieldInstance0));
                                targetLoop++;
                                nodeIndex++;
                            } else {
                                if (LOG.isLoggable(Level.FINEST)) {
                                    LOG.finest("Found a '"+nodes.item(nodeIndex).getLocalName()+"' node inside the Target loop, breaking out");
                                }
                                break;
                            }
                        }
                    } else {
                        continue;
                    }
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for Target at nodeIndex "+nodeIndex);
                }
            }
        }
    }

    /**
     * Method unmarshal.
     *
     * @param reader the stream to read from
     * @return the constructed Send
     * @throws UnmarshalException if the object is not valid.
     */
    public static Send unmarshal(final InputStream reader)
            throws UnmarshalException {
        // A fresh instance, so the content list starts empty and holds only the children read from
        // this stream.
        Send send = new Send();
        Unmarshaller unmar = new Unmarshaller(reader);
        send.unmarshal(unmar);
        return send;
    }

    public int hashCode() {
        return super.hashCode();
    }


    public String namespace() {
        return NAMESPACE;
    }

}
