package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import com.ti.eps.awt.imageIO.iof.share.IOUtil;
import com.ti.eps.awt.imageIO.iof.util.ImageInputStreamInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Provider of the picture reader of one 68K calculator: its format name
 * (e.g. "89I" and "image/89I"), the data file class that loads the file and,
 * where the device shares another's file layout, its own file signature and
 * the header of the data file it stands for.
 */
public abstract class TiGLImageReaderSpi extends ImageReaderSpi {

    final String device;
    final Class dataFileClass;
    final byte[] signature;
    final byte[] header;

    protected TiGLImageReaderSpi(String device, String format, Class dataFileClass, String signature,
        byte[] header) {
        super("Texas Instruments", "1.0_build1", new String[] { format, "image/" + format },
            new String[] { format }, new String[] { "image/" + format },
            "com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageReader", STANDARD_INPUT_TYPE,
            null, false, null, null, null, null, false, null, null, null, null);
        this.device = device;
        this.dataFileClass = dataFileClass;
        this.signature = signature == null ? null : signature.getBytes();
        this.header = header;
    }

    /** Loads the graph-link file of the stream, which must be one of this device. */
    TiGLDataFile load(ImageInputStream stream) throws Exception {
        InputStream in = new ImageInputStreamInputStream(stream);
        if (signature != null) {
            byte[] sig = IOUtil.fill(in, new byte[signature.length], 0, signature.length);
            if (!Arrays.equals(signature, sig)) {
                throw new IllegalArgumentException("Not a " + device + " graph link file");
            }
            in = new SequenceInputStream(new ByteArrayInputStream(header, 0, sig.length), in);
        }
        TiGLDataFile dataFile = (TiGLDataFile)dataFileClass.newInstance();
        dataFile.load(in);
        return dataFile;
    }

    public String getDescription(Locale locale) {
        return device + " Image Reader";
    }

    public ImageReader createReaderInstance(Object extension) throws IOException {
        return new TiGLImageReader(this);
    }

    public boolean canDecodeInput(Object input) {
        try {
            return input instanceof ImageInputStream && load((ImageInputStream)input).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
