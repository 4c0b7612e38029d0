/*
 * Holds one LocalFileSpec XML element as an ordered list of mixed content and converts it to and
 * from XML through the binder library's Marshaller and Unmarshaller. unmarshal walks the element's
 * DOM children with a single cursor and appends everything to the shared _Content list in document
 * order: text becomes PCData, CDATA sections become CData, and each of eleven named child
 * elements, UserID through AutoNum, becomes its own LocalFileSpec child object. marshal writes
 * that same list back out in list order, so whatever callers add through getContent is what gets
 * serialized. The xml:space attribute is kept in _XmlSpace, where null stands for "preserve". Text
 * trimming during unmarshal follows the attribute on the parsed element itself, not that field.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ILocalFileSpec;
import com.ti.xml.binder.bind.CData;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.PCData;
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
 * An instance starts with an empty list and an unset xml:space, and is filled either by unmarshal
 * or by adding items to the list returned from getContent. marshal casts every item to
 * MarshallableObject, so only such objects may be placed in the list.
 */
public class LocalFileSpec extends MarshallableObject implements ILocalFileSpec, Cloneable, Serializable {
    /**
     * Never returns null: an unset value reads as "preserve". The default is a new String on each
     * call, so compare results with equals rather than ==.
     */
    public String getXmlSpace() {
        String result = _XmlSpace;
        if (result == null) {
            result = new String("preserve");
        }
        return result;
    }

    /**
     * Passing null restores the default, after which getXmlSpace reports "preserve" and marshal
     * writes no attribute; an explicit "preserve" is also left out of the output. The value set
     * here does not change how unmarshal trims text, because unmarshal reads the attribute from
     * the parsed element.
     */
    public void setXmlSpace(String v) {
        this._XmlSpace = v;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made through it are exactly
     * what marshal later writes. After unmarshal, each item is a PCData, a CData or one of the
     * eleven LocalFileSpec child types, in document order.
     */
    public List getContent() {
        return _Content;
    }

    /**
     * Installs a new list rather than clearing the old one. A List obtained earlier from
     * getContent keeps its items and is no longer attached to this object, so fetch it again after
     * calling this.
     */
    public void emptyContent() {
        this._Content = new ArrayList();
    }

    /**
     * Makes no checks of its own, so it returns normally whatever the attribute or the content
     * holds.
     */
    public void validateThis() throws LocalValidationException {
    }

    /**
     * Neither the validator nor the content items are consulted, so this returns without throwing
     * for any state of the object.
     */
    public void validate(Validator validator) throws StructureValidationException {
    }

    /**
     * Emits the start tag, the optional xml:space attribute, every content item in list order and
     * then the end tag. The prefix for NAMESPACE is fetched once and used for both tags so they
     * always pair up. A list item that is not a MarshallableObject raises ClassCastException after
     * the start tag is already written, so the end tag is never written.
     */
    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String pre = m.getNamespacePrefix(NAMESPACE);
        w.start(pre, "LocalFileSpec", 2);
        // The attribute is left out both when it is unset and when it equals the default. Example:
        // after setXmlSpace("preserve") the output carries no xml:space, and reading it back
        // leaves _XmlSpace null, which getXmlSpace still reports as "preserve".
        if (_XmlSpace != null) {
            String s = _XmlSpace.toString();
            if (!"preserve".equals(s)) w.attribute("xml:space", s);
        }
        // Each item is passed back to the Marshaller rather than written here, so PCData, CData
        // and child elements each produce their own markup, and list order becomes document order.
        Iterator i = _Content.iterator();
        while (i.hasNext()) {
            m.marshal((MarshallableObject) i.next());
        }
        w.end(pre, "LocalFileSpec");
    }

    /**
     * Fills this object from the Unmarshaller's root element and appends to whatever _Content
     * already holds instead of replacing it. Only the element's local name is checked, never its
     * namespace. Named children are parsed by their own classes through fresh Unmarshallers. The
     * walk stops without error at the first child node it does not recognise.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element thisElem = u.getRootElement();
        // DOM leaves getLocalName null for elements built without namespace support, so such an
        // element also fails this test and the message shows 'null'.
        if (!"LocalFileSpec".equals(thisElem.getLocalName()))
            throw new UnmarshalException("Expected LocalFileSpec element and got '" + thisElem.getLocalName() + "' instead");
        String attr;
        // DOM getAttribute returns an empty string, not null, when the attribute is missing, so
        // the length test is what detects absence. A missing or empty attribute leaves any earlier
        // _XmlSpace value in place.
        attr = thisElem.getAttribute("xml:space");
        if ((attr != null) && (attr.length() > 0)) {
            _XmlSpace = new String(attr);
        }
        // nodeIndex is the one cursor into the child list, shared by every branch below. Each
        // branch moves it forward before handing control back to the outer loop. The walk ends
        // when the cursor reaches nodeListLength or when a branch returns.
        int nodeIndex = 0;
        // With no child nodes the content list is left exactly as it was.
        if (thisElem.hasChildNodes()) {
            NodeList nodeList = thisElem.getChildNodes();
            Node node = null;
            int nodeListLength = nodeList.getLength();
            // Children may appear in any order and any number, because the outer loop keeps
            // dispatching until the cursor runs out.
            LOG.finest("Umarshalling Choice (UserID | Day | Month | Year | Hour | Minutes | Seconds | DeviceID | DeviceFileName | DeviceType | AutoNum)*");
            // The loop condition tests only the cursor. Each break from the inner while comes back
            // here and re-enters dispatch at the node the cursor now points to.
            for (int loopCount = 0; nodeIndex < nodeListLength; ++loopCount) {
                // Dispatch is on the DOM node type first (8 is Node.COMMENT_NODE, 3 TEXT_NODE, 4
                // CDATA_SECTION_NODE) and then on the node's local name; the first match wins.
                while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                    LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in Choice (UserID | Day | Month | Year | Hour | Minutes | Seconds | DeviceID | DeviceFileName | DeviceType | AutoNum)*");
                    // Comment nodes are stepped over inside the inner while, without a trip back
                    // through the outer loop.
                    if (node.getNodeType() == 8) {
                        nodeIndex++;	  	// skip comments
                        continue;
                    } else if (node.getNodeType() == 3) {
                        String val = node.getNodeValue();
                        String attr1 = thisElem.getAttribute("xml:space");
                        // A missing or empty attribute counts as preserve, matching the default
                        // that getXmlSpace reports.
                        if ((attr1 == null) || ("".equals(attr1))) {
                            attr1 = "preserve";
                        }
                        // Only a value other than "preserve" trims. Example: with no attribute,
                        // the text "\n  " between two child elements is kept and stored as a
                        // PCData; with xml:space="default" it trims to an empty string and is
                        // dropped.
                        if (!"preserve".equals(attr1)) {
                            val = val.trim();
                        }
                        // Whether the text is kept or dropped, the cursor advances exactly one
                        // node in this branch.
                        if (val.length() > 0) {
                            nodeIndex++;
                            PCData pcData = new PCData(val);
                            _Content.add(pcData);
                        } else {
                            ++nodeIndex;
                        }
                        ++loopCount;
                        // The break hands control to the outer loop, whose bound check ends the
                        // walk when this text was the last child.
                        break;
                    } else if (node.getNodeType() == 4) {
                        String val = node.getNodeValue();
                        CData cData = new CData(val);
                        _Content.add(cData);
                        ++loopCount;
                        nodeIndex++;
                        break;
                    } else if ("UserID".equals(node.getLocalName())) {
                        int userIDCount = 0;
                        // The isLoggable guard skips the string concatenation when FINEST logging
                        // is disabled.
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for UserID at nodeIndex " + nodeIndex);
                        // The bound of 1 lets this loop consume exactly one element. Trace: count
                        // starts at 0 and the node at the cursor is the UserID that selected this
                        // branch. It is parsed and count becomes 1, the inner while breaks, the
                        // for update makes count 2, and the loop ends. A second UserID right after
                        // it is taken by a fresh pass of the outer loop, not by this one.
                        for ( ; (nodeIndex < nodeListLength) && (userIDCount < 1); userIDCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "UserID");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "UserID" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        userIDCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "UserID" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    userIDCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("UserID".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // The child element gets its own Unmarshaller, so
                                        // LocalFileSpecUserID parses its attributes and content
                                        // itself. If that throws UnmarshalException, the exception
                                        // leaves this method, and the items already appended stay
                                        // in _Content.
                                        LocalFileSpecUserID localFileSpecUserID = new LocalFileSpecUserID();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecUserID.unmarshal(u1);
                                        _Content.add(localFileSpecUserID);
                                        userIDCount++;
                                        // Moving the cursor past the element before breaking is
                                        // what lets the outer loop go on. Without it, the same
                                        // UserID would be parsed again on every later pass.
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "UserID" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for UserID at nodeIndex " + nodeIndex);
                        // Control goes back to the outer loop, which dispatches the node now under
                        // the cursor.
                        ++loopCount;
                        break;
                    } else if ("Day".equals(node.getLocalName())) {
                        int dayCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Day at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (dayCount < 1); dayCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Day");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Day" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        dayCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Day" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    dayCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Day".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // LocalFileSpecDay parses the Day element, and the
                                        // resulting object keeps its position between whatever
                                        // text or siblings were read before and after it.
                                        LocalFileSpecDay localFileSpecDay = new LocalFileSpecDay();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecDay.unmarshal(u1);
                                        _Content.add(localFileSpecDay);
                                        dayCount++;
                                        // As in every branch, the cursor moves past the Day before
                                        // leaving, so the outer loop never sees it twice.
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Day" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Day at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("Month".equals(node.getLocalName())) {
                        int monthCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Month at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (monthCount < 1); monthCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Month");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Month" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        monthCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Month" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    monthCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Month".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // The Month subtree is parsed by LocalFileSpecMonth. A
                                        // failure there propagates and ends this unmarshal with
                                        // only the items appended before it.
                                        LocalFileSpecMonth localFileSpecMonth = new LocalFileSpecMonth();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecMonth.unmarshal(u1);
                                        _Content.add(localFileSpecMonth);
                                        monthCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Month" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Month at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("Year".equals(node.getLocalName())) {
                        int yearCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Year at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (yearCount < 1); yearCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Year");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Year" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        yearCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Year" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    yearCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Year".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // LocalFileSpecYear is built empty and filled from the
                                        // child Unmarshaller before it is appended, so a Year that
                                        // fails to parse never enters the list.
                                        LocalFileSpecYear localFileSpecYear = new LocalFileSpecYear();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecYear.unmarshal(u1);
                                        _Content.add(localFileSpecYear);
                                        yearCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Year" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Year at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("Hour".equals(node.getLocalName())) {
                        int hourCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Hour at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (hourCount < 1); hourCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Hour");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Hour" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        hourCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Hour" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    hourCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Hour".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // The Hour element is parsed through its own Unmarshaller
                                        // built around that child alone, and the result is
                                        // appended at the current end of _Content.
                                        LocalFileSpecHour localFileSpecHour = new LocalFileSpecHour();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecHour.unmarshal(u1);
                                        _Content.add(localFileSpecHour);
                                        hourCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Hour" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Hour at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("Minutes".equals(node.getLocalName())) {
                        int minutesCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Minutes at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (minutesCount < 1); minutesCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Minutes");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Minutes" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        minutesCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Minutes" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    minutesCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Minutes".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // LocalFileSpecMinutes is appended only after its
                                        // unmarshal returns, so the list order matches the order
                                        // in which the children were read.
                                        LocalFileSpecMinutes localFileSpecMinutes = new LocalFileSpecMinutes();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecMinutes.unmarshal(u1);
                                        _Content.add(localFileSpecMinutes);
                                        minutesCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Minutes" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Minutes at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("Seconds".equals(node.getLocalName())) {
                        int secondsCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Seconds at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (secondsCount < 1); secondsCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "Seconds");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "Seconds" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        secondsCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "Seconds" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    secondsCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("Seconds".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // The Seconds child is delegated to LocalFileSpecSeconds,
                                        // and any UnmarshalException from it passes straight out
                                        // of this method.
                                        LocalFileSpecSeconds localFileSpecSeconds = new LocalFileSpecSeconds();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecSeconds.unmarshal(u1);
                                        _Content.add(localFileSpecSeconds);
                                        secondsCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "Seconds" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Seconds at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("DeviceID".equals(node.getLocalName())) {
                        int deviceIDCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for DeviceID at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (deviceIDCount < 1); deviceIDCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "DeviceID");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "DeviceID" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        deviceIDCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "DeviceID" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    deviceIDCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("DeviceID".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // The new object is appended only after its unmarshal
                                        // returns, so a DeviceID that fails to parse leaves no
                                        // entry, although earlier entries remain.
                                        LocalFileSpecDeviceID localFileSpecDeviceID = new LocalFileSpecDeviceID();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecDeviceID.unmarshal(u1);
                                        _Content.add(localFileSpecDeviceID);
                                        deviceIDCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "DeviceID" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for DeviceID at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("DeviceFileName".equals(node.getLocalName())) {
                        int deviceFileNameCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for DeviceFileName at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (deviceFileNameCount < 1); deviceFileNameCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "DeviceFileName");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "DeviceFileName" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        deviceFileNameCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "DeviceFileName" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    deviceFileNameCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("DeviceFileName".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // Parsed by LocalFileSpecDeviceFileName through an
                                        // Unmarshaller built around this child element alone.
                                        LocalFileSpecDeviceFileName localFileSpecDeviceFileName = new LocalFileSpecDeviceFileName();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecDeviceFileName.unmarshal(u1);
                                        _Content.add(localFileSpecDeviceFileName);
                                        deviceFileNameCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "DeviceFileName" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for DeviceFileName at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("DeviceType".equals(node.getLocalName())) {
                        int deviceTypeCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for DeviceType at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (deviceTypeCount < 1); deviceTypeCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "DeviceType");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "DeviceType" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        deviceTypeCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "DeviceType" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    deviceTypeCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("DeviceType".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // LocalFileSpecDeviceType reads the child element, and the
                                        // resulting object keeps its place in document order among
                                        // the other entries.
                                        LocalFileSpecDeviceType localFileSpecDeviceType = new LocalFileSpecDeviceType();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecDeviceType.unmarshal(u1);
                                        _Content.add(localFileSpecDeviceType);
                                        deviceTypeCount++;
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "DeviceType" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for DeviceType at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    } else if ("AutoNum".equals(node.getLocalName())) {
                        int autoNumCount = 0;
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for AutoNum at nodeIndex " + nodeIndex);
                        for ( ; (nodeIndex < nodeListLength) && (autoNumCount < 1); autoNumCount++) {
                            while ((nodeIndex < nodeListLength) && ((node = nodeList.item(nodeIndex)) != null)) {
                                LOG.finest("Working on nodeIndex:" + nodeIndex + " type:" + node.getNodeName() + " in " + "AutoNum");
                                if (node.getNodeType() == 8) {
                                    LOG.finest("Found a comment node, skipping it");
                                    nodeIndex++;	 // skip comments
                                } else if (node.getNodeType() == 3) {
                                    String val = node.getNodeValue();
                                    String attr1 = thisElem.getAttribute("xml:space");
                                    if ((attr1 == null) || ("".equals(attr1))) {
                                        attr1 = "preserve";
                                    }
                                    if (!"preserve".equals(attr1)) {
                                        val = val.trim();
                                    }
                                    if (val.length() > 0) {
                                        LOG.finest("Found a Text Node while in the " + "AutoNum" + " loop. Adding it");
                                        nodeIndex++;
                                        PCData pcData = new PCData(val);
                                        _Content.add(pcData);
                                        autoNumCount++;
                                    }
                                    ++nodeIndex;
                                    continue;
                                } else if (node.getNodeType() == 4) {
                                    LOG.finest("Found a CData Node while in the " + "AutoNum" + " loop. Adding it");
                                    String val = node.getNodeValue();
                                    CData cData = new CData(val);
                                    _Content.add(cData);
                                    autoNumCount++;
                                    nodeIndex++;
                                    break;
                                } else {
                                    if ("AutoNum".equals(node.getLocalName())) {
                                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a " + node.getLocalName() + " node at nodeIndex " + nodeIndex);
                                        // LocalFileSpecAutoNum parses the AutoNum child and is
                                        // appended like the other child types.
                                        LocalFileSpecAutoNum localFileSpecAutoNum = new LocalFileSpecAutoNum();
                                        Unmarshaller u1 = new Unmarshaller((Element)node);
                                        localFileSpecAutoNum.unmarshal(u1);
                                        _Content.add(localFileSpecAutoNum);
                                        autoNumCount++;
                                        // Advancing the cursor here is what lets the outer loop
                                        // reach any siblings that follow AutoNum.
                                        nodeIndex++;
                                        break;
                                    }
                                    if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the " + "AutoNum" + " loop, breaking out");
                                    break;
                                }
                            }
                        }
                        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for AutoNum at nodeIndex " + nodeIndex);
                        ++loopCount;
                        break;
                    }
                    // Any other node, such as a processing instruction or an element whose local
                    // name is not one of the eleven, ends unmarshal here. Later siblings are not
                    // read, nothing more is stored, and no exception reports the stop. Example:
                    // for children <Day/><Extra/><Year/>, only the Day is stored.
                    return;
                }
            }
        }
    }

    /**
     * Builds a fresh object and fills it from a stream, so unlike the instance method there is no
     * earlier content to append to. A root element with another local name surfaces as
     * UnmarshalException.
     */
    public static LocalFileSpec unmarshal(InputStream in) throws UnmarshalException {
        LocalFileSpec obj = new LocalFileSpec();
        Unmarshaller u = new Unmarshaller(in);
        obj.unmarshal(u);
        return obj;
    }

    /**
     * Returns the value computed by MarshallableObject; neither _Content nor _XmlSpace is read
     * here.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Gives the namespace that marshal uses to look up this element's prefix.
     */
    public String namespace() {
        return NAMESPACE;
    }

    /**
     * A raw list of content items in document order. It is never null, because emptyContent also
     * installs a new list, and marshal iterates it without a null check.
     */
    private ArrayList _Content = new ArrayList();
    /**
     * Null means the attribute was never set or read. Only setXmlSpace or a non-empty parsed
     * attribute changes it.
     */
    private String _XmlSpace;
    /**
     * Used for the prefix lookup in marshal and returned by namespace(); unmarshal does not
     * compare the element's namespace to it.
     */
    private final static String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    /**
     * Matches the literal element name used in marshal and unmarshal, which do not read this
     * constant, so renaming the element means changing all three places.
     */
    public final static String TAG = "LocalFileSpec";
    /**
     * The logger is named after the class's fully qualified name. The conditional stores the
     * loaded Class in cachedClass on first use. Because cachedClass is declared with no
     * initializer, that stored value is not overwritten when its declaration is reached later in
     * static initialization.
     */
    private final static Logger LOG = Logger.getLogger(((LocalFileSpec.cachedClass == null) ? (LocalFileSpec.cachedClass = classForName("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.LocalFileSpec")) : LocalFileSpec.cachedClass).getName());
    private static Class cachedClass;

    /**
     * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
     * unchecked Error. This lets it be called from a static field initializer, which cannot throw
     * checked exceptions.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
