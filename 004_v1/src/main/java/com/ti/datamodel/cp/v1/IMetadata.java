package com.ti.datamodel.cp.v1;

import java.util.List;

/** IMS CP 1.1 element &lt;metadata&gt;: elements of any other namespace, such as an IMS MD &lt;lom&gt;. */
public interface IMetadata extends IMarshallableObject {
    List getAnyContent();
}
