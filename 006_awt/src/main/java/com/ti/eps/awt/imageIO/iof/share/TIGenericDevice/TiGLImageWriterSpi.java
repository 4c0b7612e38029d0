package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Provider of the picture writer of one 68K calculator: its format name
 * (e.g. "89I" and "image/89I"), the data file class that stores the picture
 * and, where the device shares another's file layout, its own file signature.
 */
public abstract class TiGLImageWriterSpi extends ImageWriterSpi {

    final String device;
    final Class dataFileClass;
    final byte[] signature;

    protected TiGLImageWriterSpi(String device, String format, Class dataFileClass, String signature) {
        super("Texas Instruments", "1.0_build1", new String[] { format, "image/" + format },
            new String[] { format }, new String[] { "image/" + format },
            "com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageWriter", STANDARD_OUTPUT_TYPE,
            null, false, null, null, null, null, false, null, null, null, null);
        this.device = device;
        this.dataFileClass = dataFileClass;
        this.signature = signature == null ? null : signature.getBytes();
    }

    public String getDescription(Locale locale) {
        return device + " Image Writer";
    }

    public ImageWriter createWriterInstance(Object extension) throws IOException {
        return new TiGLImageWriter(this);
    }

    public boolean canEncodeImage(ImageTypeSpecifier imageType) {
        return true;
    }
}
