package com.ti.eps.awt.imageIO.iof.TI89;

import com.ti.eps.awt.imageIO.iof.TI92Plus.Ti92PlusDataFile;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageWriterSpi;

/**
 * TI-89 pictures: the TI-92 Plus graph-link file under the "**TI89**" signature.
 */
public class TI89ImageWriterSpi extends TiGLImageWriterSpi {

    public TI89ImageWriterSpi() {
        super("TI-89", "89I", Ti92PlusDataFile.class, "**TI89**");
    }
}
