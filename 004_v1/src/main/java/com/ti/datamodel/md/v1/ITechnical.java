package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;technical&gt;. */
public interface ITechnical extends IMarshallableObject {
    List getContent();
}
