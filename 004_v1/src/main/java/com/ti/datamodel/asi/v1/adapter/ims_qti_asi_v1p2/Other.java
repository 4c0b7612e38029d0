/*
 * Models an other element; it declares no child slots or accessors.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IOther;

public class Other extends AsiObject implements IOther
{
    public Other()
    {
        super("other");
    }
}
