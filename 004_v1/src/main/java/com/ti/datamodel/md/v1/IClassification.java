package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;classification&gt;. */
public interface IClassification extends IMarshallableObject {
    List getContent();
}
