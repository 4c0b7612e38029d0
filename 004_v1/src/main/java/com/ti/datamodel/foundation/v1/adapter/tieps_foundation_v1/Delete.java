/*
 * Maps a Delete element, a run of File children followed by at most one Target, to a list of
 * DeleteFile objects plus an optional Target. marshal writes the files first and then the target
 * when it is set. unmarshal reads the same order with two loops that share one node index: the
 * File loop stops at the first node it cannot take, and the Target loop resumes from that node.
 * Nothing is reported for nodes left after the Target or after an unexpected element.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IDelete;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Delete extends MarshallableObject implements IDelete, Cloneable, Serializable {

	/**
	 * DeleteFile entries, written as File elements; each must be a MarshallableObject because
	 * marshal casts it.
	 */
	private ArrayList _DeleteFile;
	/**
	 * Optional; null means no Target element is written.
	 */
	private ITarget _Target;
	private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
	public static final String TAG = "Delete";
	static Class deleteClass;
	private static final Logger LOG = Logger.getLogger((deleteClass == null ? (deleteClass = loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Delete")) : deleteClass).getName());

	public Delete() {
		super();
		_DeleteFile = new ArrayList();
		_Target = null;
	}

	/**
	 * Returns the list marshal uses, so caller changes go directly into the output.
	 */
	public List getDeleteFile() {
		return _DeleteFile;
	}

	/**
	 * Replaces the list, so an earlier reference from getDeleteFile no longer affects marshalling.
	 */
	public void emptyDeleteFile() {
		_DeleteFile = new ArrayList();
	}

	public ITarget getTarget() {
		return _Target;
	}

	/**
	 * Also used by unmarshal to store the parsed Target. Whatever is passed must be a
	 * MarshallableObject for marshal to succeed.
	 */
	public void setTarget(ITarget i) {
		_Target = i;
	}

	public void validateThis() throws LocalValidationException {
	}

	public void validate(Validator v) throws StructureValidationException {
	}

	/**
	 * Files come before the Target, matching the order unmarshal expects; writing them the other
	 * way round would make unmarshal stop at the Target and read no files.
	 */
	public void marshal(Marshaller m) throws IOException {
		int i;
		XMLWriter w = m.writer();
		String prefix = m.getNamespacePrefix(NAMESPACE);
		w.start(prefix, TAG);
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Marshalling Sequence (File+, Target?)");
		}
		for (i = 0; i < _DeleteFile.size(); ++i) {
			m.marshal((MarshallableObject) _DeleteFile.get(i));
		}
		// A null target is simply left out, so the element holds only File children.
		if (_Target != null) {
			m.marshal((MarshallableObject) _Target);
		}
		w.end(prefix, TAG);
	}

	/**
	 * Only the local name is checked. The File loop accepts zero File elements, and the Target
	 * loop accepts at most one Target.
	 */
	public void unmarshal(Unmarshaller u) throws UnmarshalException {
		Element elementDelete = u.getRootElement();
		// check tagName first
		if (!TAG.equals(elementDelete.getLocalName())) {
			throw new UnmarshalException("Expected " + TAG + " element and got '" + elementDelete.getLocalName() + "' instead");
		}

		if (elementDelete.hasChildNodes()) {
			NodeList nl = elementDelete.getChildNodes();
			Element el = null;
			Node n = null;
			int nodeIdx = 0;
			int nodeEnd = nl.getLength();

			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("Unmarshalling Sequence (File+, Target?)");
			}
			// The single pass (i < 1) holds both sequence loops, and nodeIdx carries over from the
			// first loop to the second.
			for (int i = 0; (nodeIdx < nodeEnd) && (i < 1); ++i) {
				// ---------------Sequence Element: File
				int childrenCount = 0;
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for File at nodeIndex " + nodeIdx);
				}
				// Example: for children [File, File, Target, Target], two DeleteFile objects are
				// added, the File loop stops at index 2, and the Target loop then takes index 2.
				while (nodeIdx < nodeEnd) {
					if (nodeIdx < nodeEnd) {
						n = nl.item(nodeIdx);
						if (n == null)
							continue;
					}
					if (LOG.isLoggable(Level.FINEST)) {
						LOG.finest("Working on nodeIndex:" + nodeIdx + " type:" + n.getNodeName() + " in " + "File+");
					}
					if (n.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						++nodeIdx;
						continue;
					}
					if (n.getNodeType() == Node.TEXT_NODE) {
						n.getNodeValue();
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in the File loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in the File loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					// A Target appearing first stops this loop straight away, leaving no files and
					// handing the node to the Target loop.
					if ("File".equals(n.getLocalName())) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a File node at nodeIndex " + nodeIdx);
						}
						el = (Element) n;
						Unmarshaller u2 = new Unmarshaller(el);
						// Each File element becomes a DeleteFile, parsed by an Unmarshaller rooted
						// at that child.
						DeleteFile _tmpObject = new DeleteFile();
						_tmpObject.unmarshal(u2);
						_DeleteFile.add(_tmpObject);
						++childrenCount;
						++nodeIdx;
						continue;
					} else {
						// ------------- unexpected element; fall out of the loop and
						// continue on
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + n.getLocalName() + "' node inside the " + "File" + " loop, breaking out");
						}
						break;
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for File at nodeIndex " + nodeIdx);
				}
				// ---------------Sequence Element: Target (at most one)
				childrenCount = 0;
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Entering element loop for Target at nodeIndex " + nodeIdx);
				}
				// childrenCount < 1 ends the loop after one Target, so in the example above the
				// Target at index 3 is never read.
				while ((nodeIdx < nodeEnd) && (childrenCount < 1)) {
					if (nodeIdx < nodeEnd) {
						n = nl.item(nodeIdx);
						if (n == null)
							continue;
					}
					if (LOG.isLoggable(Level.FINEST)) {
						LOG.finest("Working on nodeIndex:" + nodeIdx + " type:" + n.getNodeName() + " in " + "Target?");
					}
					if (n.getNodeType() == Node.COMMENT_NODE) {
						LOG.finest("Found a comment node, skipping it");
						++nodeIdx;
						continue;
					}
					// Non-whitespace text here stops the Target loop as well, so text after the
					// files leaves the target null.
					if (n.getNodeType() == Node.TEXT_NODE) {
						n.getNodeValue();
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected text node in the Target loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if (n.getNodeType() == Node.CDATA_SECTION_NODE) {
						if (!"".equals(n.getNodeValue().trim())) {
							LOG.finest("Found an unexpected CData node in the Target loop. Breaking out");
							break;
						}
						++nodeIdx;
						continue;
					}
					if ("Target".equals(n.getLocalName())) {
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a Target node at nodeIndex " + nodeIdx);
						}
						el = (Element) n;
						Unmarshaller u2 = new Unmarshaller(el);
						Target _tmpObject = new Target();
						_tmpObject.unmarshal(u2);
						// Replaces any target set before unmarshal was called.
						setTarget(_tmpObject);
						++childrenCount;
						++nodeIdx;
						continue;
					} else {
						// ------------- unexpected element; fall out of the loop and
						// continue on
						if (LOG.isLoggable(Level.FINEST)) {
							LOG.finest("Found a '" + n.getLocalName() + "' node inside the " + "Target" + " loop, breaking out");
						}
						break;
					}
				}
				if (LOG.isLoggable(Level.FINEST)) {
					LOG.finest("Leaving element loop for Target at nodeIndex " + nodeIdx);
				}
			}
		}
	}

	/**
	 * Parses a stream whose root must be Delete into a new, empty instance.
	 */
	public static Delete unmarshal(InputStream in) throws UnmarshalException {
		Delete deletes = new Delete();
		deletes.unmarshal(new Unmarshaller(in));
		return deletes;
	}

	public int hashCode() {
		return super.hashCode();
	}

	public String namespace() {
		return NAMESPACE;
	}

	/**
	 * Used by the static logger setup; ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
