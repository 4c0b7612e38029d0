/*
 * Registers a BMP reader with the Image I/O service-provider mechanism. The static fields are
 * passed to the superclass constructor as the format names, suffixes, MIME types, reader and
 * writer class names and metadata format names, and no standard stream or image metadata format is
 * claimed. createReaderInstance hands each caller a new BMPImageReader tied to this provider, and
 * canDecodeInput is the probe that decides whether a stream is offered to that reader.
 */
package com.ti.eps.awt.imageIO.iof.BMP;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class BMPImageReaderSpi extends ImageReaderSpi {
	static final String vendorName = "Texas Instruments";
	static final String version = "1.0_build1";
	static final String[] names = { "BMP", "image/BMP" };
	static final String[] suffixes = { "BMP" };
	static final String[] MIMETypes = { "image/BMP" };
	static final String readerClassName = "com.ti.eps.awt.imageIO.iof.BMP.BMPImageReader";

	static final String[] writerSpiNames = { "com.ti.eps.awt.imageIO.iof.BMP.BMPImageWriterSpi" };

	static final boolean supportsStandardStreamMetadataFormat = false;
	static final String nativeStreamMetadataFormatName = null;
	static final String nativeStreamMetadataFormatClassName = null;
	static final String[] extraStreamMetadataFormatNames = null;
	static final String[] extraStreamMetadataFormatClassNames = null;

	static final boolean supportsStandardImageMetadataFormat = false;
	static final String nativeImageMetadataFormatName = "com.ti.eps.awt.imageIO.iof.BMP.BMPMetadata_1.0";
	static final String nativeImageMetadataFormatClassName = "com.ti.eps.awt.imageIO.iof.BMP.BMPMetadata";
	static final String[] extraImageMetadataFormatNames = null;
	static final String[] extraImageMetadataFormatClassNames = null;

	public BMPImageReaderSpi() {
		super(vendorName, version, names, suffixes, MIMETypes, readerClassName, STANDARD_INPUT_TYPE,
				writerSpiNames, supportsStandardStreamMetadataFormat, nativeStreamMetadataFormatName,
				nativeStreamMetadataFormatClassName, extraStreamMetadataFormatNames,
				extraStreamMetadataFormatClassNames, supportsStandardImageMetadataFormat,
				nativeImageMetadataFormatName, nativeImageMetadataFormatClassName,
				extraImageMetadataFormatNames, extraImageMetadataFormatClassNames);
	}

	public String getDescription(Locale locale) {
		return "BMP Image Reader";
	}

	/**
	 * The extension argument is ignored; every call builds a fresh reader bound to this provider.
	 */
	public ImageReader createReaderInstance(Object extension) {
		return new BMPImageReader(this);
	}

	/**
	 * Accepts only an ImageInputStream whose next two bytes are 'B' then 'M'. Any other input
	 * type, an early end of stream or an IOException gives false; for example a stream starting
	 * 'B','A' fails at the second read.
	 */
	public boolean canDecodeInput(Object input) {
		try {
			if (!(input instanceof ImageInputStream))
				return false;
			ImageInputStream iis = (ImageInputStream) input;
			if (iis.read() != 'B')
				return false;
			if (iis.read() == 'M')
				return true;
			return false;
		} catch (IOException e) {
		}
		return false;
	}
}
