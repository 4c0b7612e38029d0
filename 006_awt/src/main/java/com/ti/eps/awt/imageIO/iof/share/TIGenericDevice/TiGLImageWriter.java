package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as the PIC variable of a TI-89 / TI-92 Plus / Voyage 200
 * graph-link file: the data file of the provider holds one picture datum of
 * size word, height, width (big-endian words), the rows of pixels eight to a
 * byte (a set bit is a dark pixel) and the picture tag.
 */
public class TiGLImageWriter extends ImageWriter {
    /** Type and end tag of a picture, the same in every 68K data file. */
    static final int PICTURE = 0x10;
    static final byte END_PICTURE_TAG = (byte)0xdf;

    protected TiGLImageWriter(TiGLImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    public void setOutput(Object output) {
        if (output != null && !(output instanceof ImageOutputStream)) {
            throw new IllegalArgumentException("output not an ImageOutputStream!");
        }
        super.setOutput(output);
    }

    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType,
        ImageWriteParam param) {
        return null;
    }

    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
        throws IOException {
        RenderedImage im = image.getRenderedImage();
        Raster raster = im.getData();
        ColorModel cm = im.getColorModel();
        int width = im.getWidth();
        int height = im.getHeight();
        int rowBytes = (width + 7) / 8;
        int size = 4 + rowBytes * height + 1;

        byte[] pic = new byte[2 + size];
        pic[0] = (byte)(size >> 8);
        pic[1] = (byte)size;
        pic[2] = (byte)(height >> 8);
        pic[3] = (byte)height;
        pic[4] = (byte)(width >> 8);
        pic[5] = (byte)width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = cm.getRGB(raster.getDataElements(im.getMinX() + x, im.getMinY() + y, null));
                // an opaque pixel darker than mid grey is set
                if ((argb >>> 24) >= 0x80
                    && ((argb >> 16) & 0xff) + ((argb >> 8) & 0xff) + (argb & 0xff) < 3 * 0x80) {
                    pic[6 + y * rowBytes + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        pic[pic.length - 1] = END_PICTURE_TAG;

        TiGLImageWriterSpi spi = (TiGLImageWriterSpi)originatingProvider;
        try {
            TiGLDataFile dataFile = (TiGLDataFile)spi.dataFileClass.newInstance();
            dataFile.add(new CalcDatum(dataFile.getCalcType(), null, PICTURE, pic));
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            dataFile.store(file);
            byte[] bytes = file.toByteArray();
            if (spi.signature != null) {
                System.arraycopy(spi.signature, 0, bytes, 0, spi.signature.length);
            }
            ((ImageOutputStream)getOutput()).write(bytes);
        } catch (IOException e) {
            throw new IIOException("I/O error!", e);
        } catch (Exception e) {
            throw new IIOException("No data file " + spi.dataFileClass.getName(), e);
        }
    }
}
