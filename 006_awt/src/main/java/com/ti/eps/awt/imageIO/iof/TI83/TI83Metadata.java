/*
 * Holds the keyword/value metadata of a TI-83 picture in the native format only. getAsTree builds
 * one KeywordValuePair node per pair, mergeTree appends the pairs of a validated tree, and reset
 * empties both lists.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Image metadata of a TI-83 Plus picture: keyword/value pairs
 * ("DataName", "Comment") held in two parallel lists.
 */
public class TI83Metadata extends IIOMetadata {

	static final String ELEMENT = "KeywordValuePair";

	/**
	 * Parallel to values: pair i is keywords[i] with values[i]. mergeTree adds to both lists
	 * together, which keeps their sizes equal for getAsTree.
	 */
	List keywords = new ArrayList();

	List values = new ArrayList();

	public TI83Metadata() {
		// false means no standard metadata format is offered, so checkFormat accepts only the
		// native name.
		super(false, TI83ImageReaderSpi.nativeImageMetadataFormatName,
				TI83ImageReaderSpi.nativeImageMetadataFormatClassName, null,
				null);
	}

	public boolean isReadOnly() {
		return false;
	}

	public Node getAsTree(String formatName) {
		checkFormat(formatName);
		IIOMetadataNode root = new IIOMetadataNode(nativeMetadataFormatName);
		for (int i = 0; i < keywords.size(); i++) {
			IIOMetadataNode node = new IIOMetadataNode(ELEMENT);
			node.setAttribute("keyword", (String) keywords.get(i));
			node.setAttribute("value", (String) values.get(i));
			root.appendChild(node);
		}
		return root;
	}

	public void mergeTree(String formatName, Node root)
			throws IIOInvalidTreeException {
		checkFormat(formatName);
		if (!nativeMetadataFormatName.equals(root.getNodeName())) {
			throw new IIOInvalidTreeException("Root must be "
					+ nativeMetadataFormatName, root);
		}
		// A bad child throws only after earlier children were appended, so a failed merge leaves
		// those earlier pairs in place.
		for (Node node = root.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (!ELEMENT.equals(node.getNodeName())
					|| !((Element) node).hasAttribute("keyword")
					|| !((Element) node).hasAttribute("value")) {
				throw new IIOInvalidTreeException("Expected " + ELEMENT
						+ " with keyword and value", node);
			}
			keywords.add(((Element) node).getAttribute("keyword"));
			values.add(((Element) node).getAttribute("value"));
		}
	}

	public void reset() {
		keywords.clear();
		values.clear();
	}

	private void checkFormat(String formatName) {
		if (!nativeMetadataFormatName.equals(formatName)) {
			throw new IllegalArgumentException("Unsupported format: "
					+ formatName);
		}
	}
}
