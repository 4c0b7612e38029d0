/*
 * Converts a ConversionParameters element to and from an ordered list of Parameter objects.
 * marshal writes a start tag under the marshaller's prefix for the namespace, then each list
 * entry, then the end tag. unmarshal reads Parameter children from the DOM back into the same
 * list. Unlike a root element, it writes no namespace declarations of its own and depends on the
 * enclosing element having set them up.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConversionParameters;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConversionParameters extends MarshallableObject implements
		IConversionParameters, Cloneable,
		Serializable {

	/**
	 * Child parameters in document order. Entries must be MarshallableObject instances, because
	 * marshal casts each one.
	 */
	private ArrayList _Parameter;
	private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
	public static final String TAG = "ConversionParameters";
	static Class conversionParametersClass;
	/**
	 * The logger name is taken from the class found by name and cached in
	 * conversionParametersClass.
	 */
	private static final Logger LOG = Logger
			.getLogger((conversionParametersClass == null ? (conversionParametersClass = loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.ConversionParameters"))
					: conversionParametersClass).getName());

	public ConversionParameters() {
		super();
		_Parameter = new ArrayList();
	}

	/**
	 * Returns the list itself rather than a copy, so callers edit what gets marshalled.
	 */
	public List getParameter() {
		return _Parameter;
	}

	/**
	 * Swaps in a new empty list, which detaches any list a caller obtained from getParameter
	 * earlier.
	 */
	public void emptyParameter() {
		_Parameter = new ArrayList();
	}

	public void validateThis() throws LocalValidationException {
	}

	public void validate(Validator v) throws StructureValidationException {
	}

	public void marshal(Marshaller m) throws IOException {
		int i;
		XMLWriter w = m.writer();
		// Uses whatever prefix the marshaller currently reports for the namespace; no xmlns
		// attribute is written here.
		String prefix = m.getNamespacePrefix(NAMESPACE);
		w.start(prefix, TAG);
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Marshalling Sequence Parameter*");
		}
		// An empty list produces just the start and end tags.
		for (i = 0; i < _Parameter.size(); ++i) {
			m.marshal((MarshallableObject) _Parameter.get(i));
		}
		w.end(prefix, TAG);
	}

	/**
	 * Entries are appended to the current list, so calling this on an instance that already holds
	 * parameters adds to them.
	 */
	public void unmarshal(Unmarshaller u) throws UnmarshalException {
		Element elementConversionParameters = u.getRootElement();
		// check tagName first
		if (!TAG.equals(elementConversionParameters.getLocalName())) {
			throw new UnmarshalException("Expected " + TAG
					+ " element and got '"
					+ elementConversionParameters.getLocalName()
					+ "' instead");
		}

		// An element with no children leaves the list as it was.
		if (elementConversionParameters.hasChildNodes()) {
			NodeList nl = elementConversionParameters.getChildNodes();
			Element el = null;
			Node n = null;
			int nodeIdx = 0;
			int nodeEnd = nl.getLength();

			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Unmarshalling Sequence Parameter*");
			}
			// ---------------Sequence Element: Parameter
			for (int i = 0; (nodeIdx < nodeEnd) && (i < 1); ++i) {
				int childrenCount = 0;
				if (LOG.isLoggable(Level.FINEST)) {
					LOG
							.finest("Entering element loop for Parameter at nodeIndex "
									+ nodeIdx);
				}
				while (nodeIdx < nodeEnd) {
					if (nodeIdx < nodeEnd) {
						n = nl.item(nodeIdx);
						if (n == null)
							continue;
					}
					if (LOG.isLoggable(Level.FINEST)) {
						LOG.finest("Working on nodeIndex:" + nodeIdx
								+ " type:" + n.getNodeName() + " in "
								+ "Parameter*");
					}
					if (n.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						++nodeIdx;
						continue;
					}
					// Indentation whitespace is passed over. Text with content stops the scan
					// without raising an error.
					if (n.getNodeType() == Node.TEXT_NODE) {
						n.getNodeValue();
						if (!"".equals(n.getNodeValue().trim())) {
							LOG
									.finest("Found an unexpected text node in the Parameter loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
						if (!"".equals(n.getNodeValue().trim())) {
							LOG
									.finest("Found an unexpected CData node in the Parameter loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					// Matching uses the local name only, so a Parameter element under any prefix
					// is accepted.
					if ("Parameter".equals(n.getLocalName())) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a Parameter node at nodeIndex "
									+ nodeIdx);
						}
						el = (Element) n;
						// A separate Unmarshaller rooted at the child lets Parameter.unmarshal
						// check its own tag as the root.
						Unmarshaller u2 = new Unmarshaller(el);
						Parameter _tmpObject = new Parameter();
						_tmpObject.unmarshal(u2);
						_Parameter.add(_tmpObject);
						++childrenCount;
						++nodeIdx;
						continue;
					} else {
						// ------------- unexpected element; fall out of the loop and
						// continue on
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + n.getLocalName()
									+ "' node inside the " + "Parameter"
									+ " loop, breaking out");
						}
						// The remaining siblings, including any later Parameter elements, are not
						// read.
						break;
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for Parameter at nodeIndex "
							+ nodeIdx);
				}
			}
		}
	}

	/**
	 * Reads a document whose root must be ConversionParameters into a new instance.
	 */
	public static ConversionParameters unmarshal(
			InputStream in) throws UnmarshalException {
		ConversionParameters params = new ConversionParameters();
		params.unmarshal(new Unmarshaller(in));
		return params;
	}

	public int hashCode() {
		return super.hashCode();
	}

	public String namespace() {
		return NAMESPACE;
	}

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError so the static logger initializer can
	 * call it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
