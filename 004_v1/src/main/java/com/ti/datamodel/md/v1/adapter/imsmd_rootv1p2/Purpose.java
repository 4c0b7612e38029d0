/*
 * Adapts the purpose element as a vocabulary of source and value.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IPurpose;

public class Purpose extends MdVocabulary implements IPurpose
{
}
