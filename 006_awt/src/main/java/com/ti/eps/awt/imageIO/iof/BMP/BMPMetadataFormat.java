/*
 * Describes a singleton metadata format whose root may hold any number of KeywordValuePair
 * elements, each empty and with required keyword and value attributes; canNodeAppear allows only
 * that element name, whatever the image type.
 */
package com.ti.eps.awt.imageIO.iof.BMP;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

public class BMPMetadataFormat extends IIOMetadataFormatImpl {

	private static BMPMetadataFormat defaultInstance = new BMPMetadataFormat();
	
	private BMPMetadataFormat() {
		super("com.ti.eps.imageio.iof.BMP.BMPMetadata_1.0",
				0, Integer.MAX_VALUE);
		addElement("KeywordValuePair","com.ti.eps.imageio.iof.BMP.BMPMetadata_1.0",0);
		addAttribute("KeywordValuePair","keyword",0,true,null);
		addAttribute("KeywordValuePair","value",0,true,null);
	}
	
	public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
		return elementName.equals("KeywordValuePair");
	}

	public static BMPMetadataFormat getDefaultInstance() {
		return defaultInstance;
	}
}
