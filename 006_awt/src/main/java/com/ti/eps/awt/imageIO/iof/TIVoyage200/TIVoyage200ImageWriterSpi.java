/*
 * Provides the "V2I" writer, storing through TiVoyage200DataFile with no signature written over
 * it.
 */
package com.ti.eps.awt.imageIO.iof.TIVoyage200;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageWriterSpi;

public class TIVoyage200ImageWriterSpi extends TiGLImageWriterSpi {

    public TIVoyage200ImageWriterSpi() {
        super("Voyage 200", "V2I", TiVoyage200DataFile.class, null);
    }
}
