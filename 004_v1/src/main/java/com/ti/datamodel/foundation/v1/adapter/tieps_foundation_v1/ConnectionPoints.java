/*
 * Maps a ConnectionPoints XML element to and from a list of ConnectionPoint objects. marshal
 * writes the element tag, namespace declarations and then each list entry in order, and unmarshal
 * walks the element's DOM children to fill the same list. Both directions share one list, and the
 * getter returns that list itself. Unmarshalling appends to whatever the list already holds, so a
 * fresh instance, as built by the static stream reader, gives a clean result.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConnectionPoints;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectionPoints extends MarshallableRootElement implements IConnectionPoints, Cloneable, Serializable {

	/**
	 * Ordered child objects. marshal casts each entry to MarshallableObject, so anything added
	 * through getConnectionPoint must be one.
	 */
	private ArrayList _ConnectionPoint;
	private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
	public static final String TAG = "ConnectionPoints";
	static Class connectionPointsClass;
	/**
	 * The class is resolved by name and cached in connectionPointsClass before the logger is
	 * created; a failed lookup becomes a NoClassDefFoundError from loadClass.
	 */
	private static final Logger LOG = Logger.getLogger((connectionPointsClass == null ? (connectionPointsClass = loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.ConnectionPoints")) : connectionPointsClass).getName());

	public ConnectionPoints() {
		super();
		_ConnectionPoint = new ArrayList();
	}

	/**
	 * Returns the list that marshal reads, so additions and removals made by a caller show up
	 * directly in the XML output.
	 */
	public List getConnectionPoint() {
		return _ConnectionPoint;
	}

	/**
	 * Replaces the list rather than clearing it, so a list obtained earlier from
	 * getConnectionPoint stays unchanged and is no longer marshalled.
	 */
	public void emptyConnectionPoint() {
		_ConnectionPoint = new ArrayList();
	}

	public void validateThis() throws LocalValidationException {
	}

	public void validate(Validator v) throws StructureValidationException {
	}

	/**
	 * The output order is start tag, namespace declarations, children, end tag. Prefixes from
	 * imports() are registered before the children are written so they can use them, and are
	 * released only after the end tag.
	 */
	public void marshal(Marshaller m) throws IOException {
		int i;
		XMLWriter w = m.writer();
		String prefix = m.getNamespacePrefix(NAMESPACE);
		w.start(prefix, TAG);
		// The default namespace declaration is written only when this object is the element being
		// marshalled at the top.
		if (isCurrentRootElement()) {
			w.attribute("xmlns", NAMESPACE);
		}

		String pre = null;
		String ns = null;
		// Each key is a prefix and its value the namespace URI; each pair is written as an
		// xmlns:prefix attribute and registered with the marshaller.
		Map nsMap = imports();
		if (nsMap != null) {
			Iterator uris = nsMap.keySet().iterator();
			while (uris.hasNext()) {
				pre = (String) uris.next();
				ns = (String) nsMap.get(pre);
				w.attribute("xmlns", pre, ns);
				m.registerNamespacePrefix(pre, ns);

			}
		}
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Marshalling Sequence ConnectionPoint*");
		}
		// Children are written in list order, and unmarshal reads them back in that same order.
		for (i = 0; i < _ConnectionPoint.size(); ++i) {
			m.marshal((MarshallableObject) _ConnectionPoint.get(i));
		}
		w.end(prefix, TAG);
		// Undoes the registrations made above so the prefixes do not leak into sibling elements
		// marshalled later.
		if (nsMap != null) {
			Iterator uris = nsMap.keySet().iterator();
			while (uris.hasNext()) {
				pre = (String) uris.next();
				m.unregisterNamespacePrefix(pre);
			}
		}
	}

	/**
	 * Only the local name is checked, not the namespace. Any run of children is accepted, and
	 * reading stops quietly at the first unexpected node.
	 */
	public void unmarshal(Unmarshaller u) throws UnmarshalException {
		Element elementConnectionPoints = u.getRootElement();
		// check tagName first
		if (!TAG.equals(elementConnectionPoints.getLocalName())) {
			throw new UnmarshalException("Expected " + TAG + " element and got '" + elementConnectionPoints.getLocalName() + "' instead");
		}

		if (elementConnectionPoints.hasChildNodes()) {
			NodeList nl = elementConnectionPoints.getChildNodes();
			Element el = null;
			Node n = null;
			int nodeIdx = 0;
			int nodeEnd = nl.getLength();

			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Unmarshalling Sequence ConnectionPoint*");
			}
			// ---------------Sequence Element: ConnectionPoint
			for (int i = 0; (nodeIdx < nodeEnd) && (i < 1); ++i) {
				int childrenCount = 0;
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for ConnectionPoint at nodeIndex " + nodeIdx);
				}
				// Example: for children [whitespace, ConnectionPoint, comment, ConnectionPoint,
				// Foo, ConnectionPoint], two objects are added and the scan stops at Foo, leaving
				// the last ConnectionPoint unread.
				while (nodeIdx < nodeEnd) {
					if (nodeIdx < nodeEnd) {
						n = nl.item(nodeIdx);
						if (n == null)
							continue;
					}
					if (LOG.isLoggable(Level.FINEST)) {
						LOG.finest("Working on nodeIndex:" + nodeIdx + " type:" + n.getNodeName() + " in " + "ConnectionPoint*");
					}
					if (n.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						++nodeIdx;
						continue;
					}
					// Text that is only whitespace, such as indentation between elements, is
					// skipped, while any other text ends the scan.
					if (n.getNodeType() == Node.TEXT_NODE) {
						n.getNodeValue();
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in the ConnectionPoint loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in the ConnectionPoint loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if ("ConnectionPoint".equals(n.getLocalName())) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a ConnectionPoint node at nodeIndex " + nodeIdx);
						}
						el = (Element) n;
						// Each child is parsed by its own Unmarshaller rooted at that element, so
						// the child's unmarshal sees it as the root element.
						Unmarshaller u2 = new Unmarshaller(el);
						ConnectionPoint _tmpObject = new ConnectionPoint();
						_tmpObject.unmarshal(u2);
						_ConnectionPoint.add(_tmpObject);
						++childrenCount;
						++nodeIdx;
						continue;
					} else {
						// ------------- unexpected element; fall out of the loop and
						// continue on
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + n.getLocalName() + "' node inside the " + "ConnectionPoint" + " loop, breaking out");
						}
						break;
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for ConnectionPoint at nodeIndex " + nodeIdx);
				}
			}
		}
	}

	/**
	 * Parses a whole stream whose root must be ConnectionPoints, and fails with UnmarshalException
	 * otherwise.
	 */
	public static ConnectionPoints unmarshal(InputStream in) throws UnmarshalException {
		ConnectionPoints connPts = new ConnectionPoints();
		connPts.unmarshal(new Unmarshaller(in));
		return connPts;
	}

	public int hashCode() {
		return super.hashCode();
	}

	public String namespace() {
		return NAMESPACE;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used in a static field
	 * initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
