package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;version&gt;. */
public interface IVersion extends IMarshallableObject {
    List getLanguageString();
}
