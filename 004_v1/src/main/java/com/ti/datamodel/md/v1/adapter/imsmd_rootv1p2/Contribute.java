/*
 * A contribute element, with all structure inherited from MdContainer.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IContribute;

public class Contribute extends MdContainer implements IContribute
{
}
