/*
 * Creates a new Manifest on each call and holds the namespace that Manifest and Metadata report.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IFactory;
import com.ti.datamodel.cp.v1.IManifest;

public class Factory implements IFactory
{
    public static final String NAMESPACE = "http://www.imsglobal.org/xsd/imscp_rootv1p1p2";

    public Factory()
    {
    }

    public IManifest createManifest()
    {
        return new Manifest();
    }
}
