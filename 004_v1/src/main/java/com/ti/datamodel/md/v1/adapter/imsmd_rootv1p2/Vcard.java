/*
 * Adapts the vcard element, which holds only text, through MdText.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IVcard;

public class Vcard extends MdText implements IVcard
{
}
