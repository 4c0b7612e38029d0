package com.ti.eps.awt.imageIO.iof.TI89;

import com.ti.eps.awt.imageIO.iof.TI92Plus.Ti92PlusDataFile;
import com.ti.eps.awt.imageIO.iof.TI92Plus.Ti92PlusDataTypes;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLImageReaderSpi;

/**
 * TI-89 pictures: the TI-92 Plus graph-link file under the "**TI89**" signature.
 */
public class TI89ImageReaderSpi extends TiGLImageReaderSpi {

    public TI89ImageReaderSpi() {
        super("TI-89", "89I", Ti92PlusDataFile.class, "**TI89**", Ti92PlusDataTypes.HEADER);
    }
}
