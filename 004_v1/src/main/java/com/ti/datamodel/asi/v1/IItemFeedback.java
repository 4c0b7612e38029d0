/*
 * Feedback for an item: the identity that displayfeedback refers to, its view, and its content
 * children.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;itemfeedback&gt;. */
public interface IItemFeedback extends IMarshallableObject {
    String getIdentity();
    void setIdentity(String identity);
    void setView(String view);
    List getContent();
}
