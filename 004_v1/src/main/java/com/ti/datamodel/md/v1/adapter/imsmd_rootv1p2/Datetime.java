/*
 * A datetime element whose text handling is inherited from MdText.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IDatetime;

public class Datetime extends MdText implements IDatetime
{
}
