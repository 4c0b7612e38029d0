/*
 * Turns each picture datum of a graph-link data file into a one-bit black and white image. Every
 * public method goes through picture(), which loads the file through the provider on first use,
 * keeps it in dataFile and checks the index. setInput clears that cache, so a new input is read
 * again. Height and width come from big-endian words at offsets 2 to 5, and pixel rows start at
 * offset 6.
 */
package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the PIC variables of a TI-89 / TI-92 / TI-92 Plus / Voyage 200
 * graph-link file as black on white images, laid out as TiGLImageWriter
 * writes them.
 */
public class TiGLImageReader extends ImageReader {

    /**
     * The file loaded from the current input, or null until picture() first needs it.
     */
    TiGLDataFile dataFile;

    protected TiGLImageReader(TiGLImageReaderSpi originatingProvider) {
        super(originatingProvider);
    }

    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        // The next call to picture() then loads the new input instead of reusing the old file.
        dataFile = null;
    }

    /** The picture datum: size, height, width (big-endian words), then the rows of pixels. */
    byte[] picture(int imageIndex) throws IOException {
        if (dataFile == null) {
            if (getInput() == null) {
                throw new IllegalStateException("No input stream");
            }
            // Any load failure, such as a wrong signature, surfaces as an IIOException.
            try {
                dataFile = ((TiGLImageReaderSpi)originatingProvider).load((ImageInputStream)getInput());
            } catch (Exception e) {
                throw new IIOException("Bad image file", e);
            }
        }
        // This check runs after loading, so a file with no pictures rejects every index.
        if (imageIndex < 0 || imageIndex >= dataFile.size()) {
            throw new IndexOutOfBoundsException("bad index");
        }
        return dataFile.get(imageIndex).getData();
    }

    public int getNumImages(boolean allowSearch) throws IOException {
        // Loads the file, so an empty file throws IndexOutOfBoundsException here rather than
        // returning 0.
        picture(0);
        return dataFile.size();
    }

    public int getHeight(int imageIndex) throws IOException {
        byte[] pic = picture(imageIndex);
        // For example, bytes 0x00 and 0x64 at offsets 2 and 3 give a height of 100.
        return (pic[2] & 0xff) << 8 | pic[3] & 0xff;
    }

    public int getWidth(int imageIndex) throws IOException {
        byte[] pic = picture(imageIndex);
        return (pic[4] & 0xff) << 8 | pic[5] & 0xff;
    }

    public Iterator getImageTypes(int imageIndex) throws IOException {
        picture(imageIndex);
        return Collections.singletonList(
            ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_BYTE_BINARY)).iterator();
    }

    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        return null;
    }

    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        byte[] pic = picture(imageIndex);
        BufferedImage image =
            new BufferedImage(getWidth(imageIndex), getHeight(imageIndex), BufferedImage.TYPE_BYTE_BINARY);
        byte[] pixels = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
        // TYPE_BYTE_BINARY packs each row into (width + 7) / 8 bytes, the same row size the writer
        // uses. So for a 10x2 picture, 4 bytes are copied from offsets 6 to 9.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (byte)~pic[6 + i];     // a set bit is a dark pixel, 0 is black here
        }
        return image;
    }
}
