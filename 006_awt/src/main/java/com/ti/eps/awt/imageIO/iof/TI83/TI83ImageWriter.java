/*
 * Encodes a rendered image as a single calculator picture variable and stores it to an
 * ImageOutputStream. write clips the source to 96x63, applies the optional ImageWriteParam region,
 * offsets, subsampling and band selection, then packs each row into bits. It also takes the data
 * name and comment from native TI83Metadata, wraps the bytes in a type-7 TI83Datum, and stores it
 * through a TI83DataFile. Metadata of any other class is dropped by convertImageMetadata, so the
 * name and comment stay null.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;
import com.ti.eps.awt.imageIO.iof.util.ImageOutputStreamOutputStream;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class TI83ImageWriter extends ImageWriter {
    /**
     * The first two bytes of the datum payload hold its little-endian length, and the packed
     * pixels start at IMAGE_DATA_OFFSET.
     */
    static final int DATA_LENGTH_OFFSET = 0;
    static final int IMAGE_DATA_OFFSET = 2;
    static final int NON_SAMPLE_BYTES = 2;

    protected TI83ImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    public void setOutput(Object output) {
        // A null output clears the output; any other value must be an ImageOutputStream.
        super.setOutput(output);
        if (output != null) {
            if (!(output instanceof ImageOutputStream)) {
                throw new IllegalArgumentException(
		"output not an ImageOutputStream!");
	    }
	}
    }


    public ImageWriteParam getDefaultWriteParam() {
        return new ImageWriteParam(getLocale());
    }

    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
        ImageWriteParam param) {
        // Stream metadata is not supported, so conversion always yields null.
        return null;
    }

    public void write(IIOMetadata streamMetadata,
        IIOImage image,
        ImageWriteParam param) throws IOException {

        //
        //  Obtain source information
        //

        RenderedImage im = null;

	// The TI-83+ can only handle 96x63 images!

        im = image.getRenderedImage();
	// Larger sources are clipped, not scaled. A 120x80 image, for example, gives a 96x63 region.
	int imWidth = im.getWidth() > 96 ? 96 : im.getWidth();
	int imHeight = im.getHeight() > 63 ? 63 : im.getHeight();

        Rectangle sourceRegion = new Rectangle(0, 0, imWidth, imHeight);
        int sourceXSubsampling = 1;
        int sourceYSubsampling = 1;
        int[] sourceBands = null;
        if (param != null) {
            if (param.getSourceRegion() != null) {
                // A param region is intersected with the clipped region, so it can only shrink it.
                sourceRegion = sourceRegion.intersection(param.getSourceRegion());
            }
            sourceXSubsampling = param.getSourceXSubsampling();
            sourceYSubsampling = param.getSourceYSubsampling();
            sourceBands = param.getSourceBands();

            int subsampleXOffset = param.getSubsamplingXOffset();
            int subsampleYOffset = param.getSubsamplingYOffset();
            // Subsampling offsets move the origin and shrink the size by the same amount. A width
            // of 96 with an X offset of 2 becomes x=2 and width=94.
            sourceRegion.x += subsampleXOffset;
            sourceRegion.y += subsampleYOffset;
            sourceRegion.width -= subsampleXOffset;
            sourceRegion.height -= subsampleYOffset;
        }

        int width = sourceRegion.width;
        int height = sourceRegion.height;

        // getData returns a raster in the image's own coordinates, so the child below uses
        // sourceRegion.x and y and translates them to 0,0.
        Raster imRas = im.getData(sourceRegion);

	// This is the raster's band count before any band selection, and it is used later as the
	// per-pixel stride.
	int numRealBands = imRas.getNumBands();
	int numUsedBands = 1;

        // Check source bands
        if (sourceBands != null) {
            // Each requested band index must be below the raster's band count.
            for (int i = 0; i < sourceBands.length; i++) {
                if (sourceBands[i] >= numRealBands) {
                    throw new IllegalArgumentException("bad band!");
		}
	    }
	}

        // The child starts at 0,0 and keeps only sourceBands; null keeps every band.
        imRas = imRas.createChild(sourceRegion.x, sourceRegion.y,
            width, height, 0, 0,
            sourceBands);

        // Ceiling division counts the output pixels. A width of 95 with subsampling 2 gives 48.
        width = (width + sourceXSubsampling - 1)/sourceXSubsampling;
        height = (height + sourceYSubsampling - 1)/sourceYSubsampling;

	if (numUsedBands != 1) {
	    throw new IIOException("Image must have 1 band!");
	}

	TI83DataFile dataFile = new TI83DataFile();

        //
        // WRITE
        //

        try {
            // Get the metadata so we can store the data name, comment.

            IIOMetadata imd = image.getMetadata();
	    TI83Metadata metadata = null;

            if (imd != null) {

                // Metadata that is not a TI83Metadata is converted to null.

                ImageTypeSpecifier type =
                    ImageTypeSpecifier.createFromRenderedImage(im);
                // Returns the same object when it is a TI83Metadata, otherwise null.
                metadata =
                    (TI83Metadata)convertImageMetadata(imd, type, null);
            }

            // Set the comment, dataName into the header.

            String comment = null;
            byte[] dataName = null;

            if (metadata != null) {
                // Keywords and values are parallel lists walked in step. A repeated keyword
                // overwrites the earlier value.
                Iterator keywordIter = metadata.keywords.iterator();
                Iterator valueIter = metadata.values.iterator();

                while (keywordIter.hasNext()) {
                    String keyword = (String)keywordIter.next();
                    Object value = valueIter.next();

                    // Do keyword <=> value mapping.

                    if (keyword.equals("DataName")) {
                        // Converted with the platform default charset.
                        dataName = ((String)value).getBytes();
                    } else if(keyword.equals("Comment")) {
                        comment = (String)value;
                    }
                }
	    }

	    // First convert image to TI83-Image format.
	    int rowLength = width*numUsedBands;
	    // This is the step in the interleaved sample array between kept pixels. With 3 bands and
	    // subsampling 2, every 6th sample is read.
	    int xSkip = sourceXSubsampling*numRealBands;

	    // Allocates the row buffer once; each later getPixels call refills it.
	    int[] rowPixels = imRas.getPixels(0, 0, imRas.getWidth(), 1, (int[])null);

	    // Every row is padded to 12 bytes (96 pixels) and there are 63 rows, so 756 image bytes
	    // plus 2 length bytes are allocated regardless of the source size.
	    int numImageDataBytes = NON_SAMPLE_BYTES+
		((96+7)/8)*63;
	    byte[] imageDataBytes = new byte[numImageDataBytes];

	    // 0xF4 + 0x02*256 = 756, the image byte count, in little-endian order.
	    imageDataBytes[DATA_LENGTH_OFFSET+0] = (byte)0xF4;
	    imageDataBytes[DATA_LENGTH_OFFSET+1] = (byte)0x02;

	    int count = 0;

            for (int y = 0;
                 y < height;
                 y++) {

		imRas.getPixels(0, y*sourceYSubsampling, imRas.getWidth(), 1, rowPixels);
		// Each output row starts at y*12, so bytes past a narrow row's width and rows past height
		// stay zero.
		count = y*((96+7)/8);

		// Pack eight pixels per byte; a set pixel clears its bit.
		for (int x = 0;
		     x < width*xSkip;
		     x += (xSkip*8)) {
		    // Starts with all bits set and subtracts bit 0 of each sample from the high bit down.
		    // Samples 1,0,0,0,0,0,0,0 give 0xff-0x80 = 0x7f. Positions past the width keep their
		    // bit set.
		    int c = 0xff;
		    if (x < width*xSkip) {
			c -= (rowPixels[x] & 0x01)<<7;
		    }
		    if ((x+(1*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(1*xSkip)] & 0x01)<<6;
		    }
		    if ((x+(2*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(2*xSkip)] & 0x01)<<5;
		    }
		    if ((x+(3*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(3*xSkip)] & 0x01)<<4;
		    }
		    if ((x+(4*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(4*xSkip)] & 0x01)<<3;
		    }
		    if ((x+(5*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(5*xSkip)] & 0x01)<<2;
		    }
		    if ((x+(6*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(6*xSkip)] & 0x01)<<1;
		    }
		    if ((x+(7*xSkip)) < width*xSkip) {
			c -= (rowPixels[x+(7*xSkip)] & 0x01);
		    }

		    // One byte is written per 8 pixels, so a 96-pixel row fills its 12 bytes.
		    imageDataBytes[IMAGE_DATA_OFFSET+count++] = (byte)c;
		}
	    }

	    // Data type 7 is the value the reader provider's canDecodeInput requires.
	    CalcDatum destDatum = new TI83Datum(dataFile.getCalcType(),
		dataName, 7, imageDataBytes);
	    // TI-83 Plus variable header: version and flag bytes
	    destDatum.setVersion(0).setFlags(0);

	    // Set Comment

	    dataFile.setComment(comment);

	    // Add the new datum to the file.

	    dataFile.add(destDatum);

            // Write the .83I file out to the stream.

            ImageOutputStream ios = (ImageOutputStream)getOutput();

	    // Writes the whole file in one step; any IOException is rethrown as an IIOException.
	    dataFile.store(new ImageOutputStreamOutputStream(ios));

        } catch (IOException e) {
            throw new IIOException("I/O error!", e);
        }

    }

    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
        ImageWriteParam param) {
        // Returns a new TI83Metadata whatever the image type or param.
        return new TI83Metadata();
    }

    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    public IIOMetadata convertImageMetadata(IIOMetadata inData,
        ImageTypeSpecifier imageType,
        ImageWriteParam param) {
        // Only native metadata passes through; everything else becomes null, which write treats as
        // having no name or comment.
        if (inData instanceof TI83Metadata)
            return inData;
        else
            return null;
    }
}
