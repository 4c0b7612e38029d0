package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;contribute&gt;. */
public interface IContribute extends IMarshallableObject {
    List getContent();
}
