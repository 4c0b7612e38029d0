package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;entry&gt;. */
public interface IEntry extends IMarshallableObject {
    List getLanguageString();
}
