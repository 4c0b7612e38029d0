/*
 * Adapts the language element, an element holding only text, through MdText.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILanguage;

public class Language extends MdText implements ILanguage
{
}
