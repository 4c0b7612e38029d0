package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;

import java.util.List;

/** An element holding a text in several languages: &lt;langstring&gt;*. */
abstract class MdLangstrings extends MdObject
{
    MdLangstrings()
    {
        super(ILangstring.class);
    }

    public List getLanguageString()
    {
        return list(0);
    }
}
