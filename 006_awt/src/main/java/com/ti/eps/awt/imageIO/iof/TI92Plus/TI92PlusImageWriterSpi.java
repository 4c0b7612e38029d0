/*
 * Provides the "9XI" writer, storing through Ti92PlusDataFile with no signature written over it.
 */
package com.ti.eps.awt.imageIO.iof.TI92Plus;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageWriterSpi;

public class TI92PlusImageWriterSpi extends TiGLImageWriterSpi {

    public TI92PlusImageWriterSpi() {
        super("TI-92 Plus", "9XI", Ti92PlusDataFile.class, null);
    }
}
