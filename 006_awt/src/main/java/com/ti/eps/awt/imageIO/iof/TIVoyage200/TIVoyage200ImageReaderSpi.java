/*
 * Provides the "V2I" reader, loading through TiVoyage200DataFile with no signature or header
 * substitution.
 */
package com.ti.eps.awt.imageIO.iof.TIVoyage200;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageReaderSpi;

public class TIVoyage200ImageReaderSpi extends TiGLImageReaderSpi {

    public TIVoyage200ImageReaderSpi() {
        super("Voyage 200", "V2I", TiVoyage200DataFile.class, null, null);
    }
}
