package com.ti.eps.awt.imageIO.iof.TI92Plus;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * The metadata for TI-92Plus consists of a list of keyword value fields.
 *
 */
public class TI92PlusMetadataFormat extends IIOMetadataFormatImpl
{
    /**
     * Built once when the class loads; getDefaultInstance always returns this instance.
     */
    private static TI92PlusMetadataFormat defaultInstance = new TI92PlusMetadataFormat();

    private TI92PlusMetadataFormat()
    {
        // The root may hold any number of KeywordValuePair children, from none up to
        // Integer.MAX_VALUE.
        super("com.ti.eps.imageio.iof.TI92Plus.TI92PlusMetadata_1.0", 0, Integer.MAX_VALUE);

        // Each pair carries its content only in its two required attributes and has no children.
        addElement("KeywordValuePair", "com.ti.eps.imageio.iof.TI92Plus.TI92PlusMetadata_1.0", CHILD_POLICY_EMPTY);
        addAttribute("KeywordValuePair", "keyword", DATATYPE_STRING, true, null);
        addAttribute("KeywordValuePair", "value", DATATYPE_STRING, true, null);
    }

    /**
     * Returns true if the node is an element in this format.
     */
    public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType)
    {
        // Only the element name is checked; the image type is ignored.
        return elementName.equals("KeywordValuePair");
    }

    public static TI92PlusMetadataFormat getDefaultInstance()
    {
        return defaultInstance;
    }
}
