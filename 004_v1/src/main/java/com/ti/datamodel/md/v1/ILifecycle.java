package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;lifecycle&gt;. */
public interface ILifecycle extends IMarshallableObject {
    List getContent();
}
