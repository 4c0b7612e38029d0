package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;datetime&gt;. */
public interface IDatetime extends IMarshallableObject {
    String getContent();
    void setContent(String content);
}
