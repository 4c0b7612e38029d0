/*
 * Declares the Image I/O reader provider for the 83I and 8XI calculator image formats. The
 * constructor passes the static tables of names, suffixes, MIME types and metadata formats to
 * ImageReaderSpi. createReaderInstance builds a TI83ImageReader bound to this provider.
 * canDecodeInput probes a stream by parsing it as a TI83DataFile and accepting it only when the
 * header reports data type 7.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import com.ti.eps.awt.imageIO.iof.util.ImageInputStreamInputStream;

import java.io.InputStream;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class TI83ImageReaderSpi extends ImageReaderSpi {

    //
    //  Attributes
    //

    static final String vendorName = "Texas Instruments";
    static final String version = "1.0_build1";
    static final String[] names = { "83I", "image/83I", "8XI", "image/8XI" };
    static final String[] suffixes = { "83I", "8XI" };
    static final String[] MIMETypes = { "image/83I", "image/8XI" };
    static final String readerClassName
	= "com.ti.eps.awt.imageIO.iof.TI83.TI83ImageReader";
    static final String[] writerSpiNames
	= { "com.ti.eps.awt.imageIO.iof.TI83.TI83ImageWriterSpi" };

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

    public TI83ImageReaderSpi() {
        // Stream metadata is unsupported: its standard flag is false and its names are null. Image
        // metadata offers only the native TI83Metadata format, not the standard one.
        super(vendorName, version, names, suffixes, MIMETypes, readerClassName,
	    STANDARD_INPUT_TYPE, writerSpiNames,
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
        return "TI83-Plus Image Reader";
    }

    public ImageReader createReaderInstance(Object extension) {
        // Each call returns a new reader, and the extension argument is ignored.
        return new TI83ImageReader(this);
    }

    public boolean canDecodeInput(Object input) {
	// Only ImageInputStream inputs are probed; files, URLs and other objects are rejected without
	// reading anything.
	if (!(input instanceof ImageInputStream))
	    return false;
	ImageInputStream iis = (ImageInputStream)input;
	// TI83DataFile parses from a plain InputStream, so the image stream is wrapped to feed it.
	InputStream in = new ImageInputStreamInputStream(iis);

	// The outer catch also turns a failure in getDataType into false.
	try {
	    TI83DataFile dataFile;
	    try {
        	// Any exception while parsing the header means the input is not this format, so false
        	// is returned instead of propagating the error.
        	dataFile = new TI83DataFile(in);
	    } catch (Exception e) {
		return false;
    	    }

	    // Verify that the data type is image

	    if (dataFile.getDataType() != 7)
		return false;
	} catch (Exception e) {
	    return false;
	}

	// Reached only when the header parsed and its data type is 7, the same type the writer stores.
	return true;
    }
}
