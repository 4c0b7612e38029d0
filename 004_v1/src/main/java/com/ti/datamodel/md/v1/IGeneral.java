package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;general&gt;. */
public interface IGeneral extends IMarshallableObject {
    List getContent();
}
