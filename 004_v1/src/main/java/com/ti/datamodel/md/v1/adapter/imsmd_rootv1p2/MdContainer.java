package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IMarshallableObject;

import java.util.List;

/** An element whose children of the given type are one list in document order. */
abstract class MdContainer extends MdObject
{
    MdContainer()
    {
        this(IMarshallableObject.class);
    }

    MdContainer(Class childType)
    {
        super(childType);
    }

    public List getContent()
    {
        return list(0);
    }
}
