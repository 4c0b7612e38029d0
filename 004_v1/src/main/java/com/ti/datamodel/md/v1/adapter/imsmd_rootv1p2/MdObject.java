package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IMarshallableObject;
import com.ti.xml.binder.bind.SlotObject;

import java.util.Locale;

/**
 * Common part of the IMS MD 1.2 adapters. The element name of an adapter is
 * its class name in lower case (Typicallearningtime is &lt;typicallearningtime&gt;).
 * Child elements are kept in slots, written in the order LOM gives them, and
 * found through the BinderFactory by namespace and name.
 */
abstract class MdObject extends SlotObject implements IMarshallableObject
{
    private final String tag = tag(getClass());

    MdObject(Class... slotTypes)
    {
        super(slotTypes);
    }

    /** The element name of an adapter class: its name in lower case. */
    static String tag(Class adapter)
    {
        return adapter.getSimpleName().toLowerCase(Locale.ENGLISH);
    }

    protected String tag()
    {
        return tag;
    }

    public String namespace()
    {
        return Factory.NAMESPACE;
    }
}
