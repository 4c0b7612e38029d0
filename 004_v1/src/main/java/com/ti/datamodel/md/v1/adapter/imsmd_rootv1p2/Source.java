/*
 * Adapts the source element: its only slot, index 0, holds one language string.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
import com.ti.datamodel.md.v1.ISource;

public class Source extends MdObject implements ISource
{
    public Source()
    {
        super(ILangstring.class);
    }

    public void setLanguageString(ILangstring languageString)
    {
        set(0, languageString);
    }
}
