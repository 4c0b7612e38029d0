/*
 * Declares the Image I/O writer provider for the 83I and 8XI formats. Its name, suffix, MIME type
 * and metadata tables match the reader provider's, and it names that provider as its reader
 * counterpart. It hands out TI83ImageWriter instances bound to itself.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;

public class TI83ImageWriterSpi extends ImageWriterSpi {

    //
    //  Attributes
    //

    static final String vendorName = "Texas Instruments";
    static final String version = "1.0_build1";
    static final String writerClassName
	= "com.ti.eps.awt.imageIO.iof.TI83.TI83ImageWriter";
    static final String[] names = { "83I", "image/83I", "8XI", "image/8XI" };
    static final String[] suffixes = { "83I", "8XI" };
    static final String[] MIMETypes = { "image/83I", "image/8XI" };
    static final String[] readerSpiNames
	= { "com.ti.eps.awt.imageIO.iof.TI83.TI83ImageReaderSpi" };

    static final boolean supportsStandardStreamMetadataFormat = false;
    static final String nativeStreamMetadataFormatName = null;
    static final String nativeStreamMetadataFormatClassName = null;

    static final String[] extraStreamMetadataFormatNames = null;
    static final String[] extraStreamMetadataFormatClassNames = null;

    static final boolean supportsStandardImageMetadataFormat = false;
    static final String nativeImageMetadataFormatName
	= "com.ti.eps.awt.imageIO.iof.TI83.TI83Metadata_1.0";
    static final String nativeImageMetadataFormatClassName
	= "com.ti.eps.awt.imageIO.iof.TI83.TI83Metadata";

    static final String[] extraImageMetadataFormatNames = null;
    static final String[] extraImageMetadataFormatClassNames = null;

    //
    //  Constructors
    //

    public TI83ImageWriterSpi() {
        // Output is STANDARD_OUTPUT_TYPE, so writers take an ImageOutputStream, matching the check
        // in TI83ImageWriter.setOutput. Stream metadata is unsupported, and image metadata uses
        // only the native TI83Metadata format.
        super(vendorName, version, names, suffixes, MIMETypes, writerClassName,
	    STANDARD_OUTPUT_TYPE, readerSpiNames,
	    supportsStandardStreamMetadataFormat,
	    nativeStreamMetadataFormatName,
	    nativeStreamMetadataFormatClassName,
	    extraStreamMetadataFormatNames,
	    extraStreamMetadataFormatClassNames,
	    supportsStandardImageMetadataFormat,
	    nativeImageMetadataFormatName,
	    nativeImageMetadataFormatClassName,
	    extraImageMetadataFormatNames,
	    extraImageMetadataFormatClassNames
	    );
    }

    //
    //  Public methods
    //


    public String getDescription(Locale locale) {
        return "TI83-Plus Image Writer";
    }

    public ImageWriter createWriterInstance(Object extension)
	throws IOException {
        // Each call returns a new writer, and the extension argument is ignored.
        return new TI83ImageWriter(this);
    }

    public boolean canEncodeImage(ImageTypeSpecifier imageType) {
	// Accepts every image type; the writer keeps only bit 0 of each sample it reads.
	return true;
    }
}
