/*
 * Provides the "9XI" reader, loading through Ti92PlusDataFile with no signature or header
 * substitution.
 */
package com.ti.eps.awt.imageIO.iof.TI92Plus;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageReaderSpi;

public class TI92PlusImageReaderSpi extends TiGLImageReaderSpi {

    public TI92PlusImageReaderSpi() {
        super("TI-92 Plus", "9XI", Ti92PlusDataFile.class, null, null);
    }
}
