/*
 * Adapts the general element, whose children of any marshallable type form one content list.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IGeneral;

public class General extends MdContainer implements IGeneral
{
}
