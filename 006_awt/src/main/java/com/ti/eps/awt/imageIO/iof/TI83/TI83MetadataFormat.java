/*
 * Describes the metadata tree: a root holding KeywordValuePair elements, each with required string
 * attributes keyword and value. One shared instance is built when the class loads and returned by
 * getDefaultInstance.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

public class TI83MetadataFormat extends IIOMetadataFormatImpl {
    private static TI83MetadataFormat defaultInstance =
        new TI83MetadataFormat();

    private TI83MetadataFormat() {
        // Root holds any number of repeated KeywordValuePair children.
        super("com.ti.eps.imageio.iof.TI83.TI83Metadata_1.0",
            0, Integer.MAX_VALUE);

        // CHILD_POLICY_EMPTY means a pair has attributes but no child elements.
        addElement("KeywordValuePair",
            "com.ti.eps.imageio.iof.TI83.TI83Metadata_1.0",
            CHILD_POLICY_EMPTY);

        addAttribute("KeywordValuePair",
            "keyword", DATATYPE_STRING, true, null);
        addAttribute("KeywordValuePair",
            "value", DATATYPE_STRING, true, null);
    }

    public boolean canNodeAppear(String elementName,
        ImageTypeSpecifier imageType) {
        // Only KeywordValuePair is reported, whatever the image type; the root name gives false.
        return elementName.equals("KeywordValuePair");
    }

    public static TI83MetadataFormat getDefaultInstance() {
        return defaultInstance;
    }
}
