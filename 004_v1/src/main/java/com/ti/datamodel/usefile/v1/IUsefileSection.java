/*
 * A numbered section of a usefile, with its items in order.
 */
package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSection extends IMarshallableObject {
    Integer getIdentifier();
    List getUsefileSectionItem();
}
