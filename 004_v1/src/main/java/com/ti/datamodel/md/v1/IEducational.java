package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;educational&gt;. */
public interface IEducational extends IMarshallableObject {
    List getContent();
}
