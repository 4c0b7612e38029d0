/*
 * Its content and handling come entirely from MdVocabulary; no members added.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.IContext;

public class Context extends MdVocabulary implements IContext
{
}
