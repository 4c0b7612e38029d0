/*
 * Base for vocabulary elements: slot 0 holds the source and slot 1 the value, each read or
 * replaced by its index.
 */
package com.ti.datamodel.md.v1.adapter.imsmd_rootv1p2;

import com.ti.datamodel.md.v1.ISource;
import com.ti.datamodel.md.v1.IValue;

/** A vocabulary element: &lt;source&gt; names the vocabulary, &lt;value&gt; the entry. */
abstract class MdVocabulary extends MdObject
{
    MdVocabulary()
    {
        // The order of these types fixes the indices 0 and 1 used below.
        super(ISource.class, IValue.class);
    }

    public void setSource(ISource source)
    {
        set(0, source);
    }

    public IValue getValue()
    {
        return (IValue) one(1);
    }

    public void setValue(IValue value)
    {
        set(1, value);
    }
}
