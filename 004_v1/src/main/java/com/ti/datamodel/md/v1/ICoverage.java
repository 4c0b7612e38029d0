package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;coverage&gt;. */
public interface ICoverage extends IMarshallableObject {
    List getLanguageString();
}
