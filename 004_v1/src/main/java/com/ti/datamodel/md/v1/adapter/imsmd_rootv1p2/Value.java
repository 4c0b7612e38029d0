/*
 * Adapts the value element of a vocabulary: a single slot at index 0 holds its language string,
 * read with one and replaced with set.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ILangstring;
import com.ti.datamodel.md.v1.IValue;

public class Value extends MdObject implements IValue
{
    public Value()
    {
        super(ILangstring.class);
    }

    public ILangstring getLanguageString()
    {
        return (ILangstring) one(0);
    }

    public void setLanguageString(ILangstring languageString)
    {
        set(0, languageString);
    }
}
