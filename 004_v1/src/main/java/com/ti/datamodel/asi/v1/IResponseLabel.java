/*
 * One answer option of a response: its identity, the area it covers, and its content children.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;response_label&gt;. */
public interface IResponseLabel extends IMarshallableObject {
    String getIdentity();
    void setIdentity(String identity);
    void setResponseArea(String area);
    List getContent();
}
