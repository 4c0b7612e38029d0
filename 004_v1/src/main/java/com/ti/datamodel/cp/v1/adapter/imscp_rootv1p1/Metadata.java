package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.SlotObject;

import java.util.List;

/**
 * The metadata of a package. Its content is elements of any namespace, read
 * through the classes registered with the BinderFactory (the IMS MD &lt;lom&gt;,
 * registered here); elements no class is registered for are skipped.
 */
public class Metadata extends SlotObject implements IMetadata
{
    public static final String TAG = "metadata";

    static
    {
        com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2.Factory.initialize();
    }

    public Metadata()
    {
        super(MarshallableObject.class);
    }

    public List getAnyContent()
    {
        return list(0);
    }

    protected String tag()
    {
        return TAG;
    }

    public String namespace()
    {
        return Factory.NAMESPACE;
    }
}
