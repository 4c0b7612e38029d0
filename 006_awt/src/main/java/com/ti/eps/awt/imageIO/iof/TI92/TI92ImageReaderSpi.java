/*
 * Provides the "92I" reader, loading through Ti92DataFile with no signature or header.
 */
package com.ti.eps.awt.imageIO.iof.TI92;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageReaderSpi;

public class TI92ImageReaderSpi extends TiGLImageReaderSpi {

    public TI92ImageReaderSpi() {
        super("TI-92", "92I", Ti92DataFile.class, null, null);
    }
}
