/*
 * Defines an Image I/O metadata format whose root element may hold any number of KeywordValuePair
 * children, each with required string keyword and value attributes and no children of its own.
 */
package com.ti.eps.awt.imageIO.iof.TI92;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

public class TI92MetadataFormat extends IIOMetadataFormatImpl {

	// Stores a "singleton" instance, as there is no state
	private static TI92MetadataFormat defaultInstance = new TI92MetadataFormat();


	private TI92MetadataFormat() {
		// The 0 and Integer.MAX_VALUE arguments are the minimum and maximum child counts for the
		// root.
		super("com.ti.eps.imageio.iof.TI92.TI92Metadata_1.0", 0, Integer.MAX_VALUE);

		addElement("KeywordValuePair", "com.ti.eps.imageio.iof.TI92.TI92Metadata_1.0", CHILD_POLICY_EMPTY);
		addAttribute("KeywordValuePair", "keyword", DATATYPE_STRING, true, null);
		addAttribute("KeywordValuePair", "value", DATATYPE_STRING, true, null);


	}

	public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
		// The image type is ignored, so the answer is the same for every image.
		return elementName.equals("KeywordValuePair");
	}

	public static TI92MetadataFormat getDefaultInstance() {
		return defaultInstance;
	}

}
