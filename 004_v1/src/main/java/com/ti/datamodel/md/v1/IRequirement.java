package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;requirement&gt;. */
public interface IRequirement extends IMarshallableObject {
    List getContent();
}
