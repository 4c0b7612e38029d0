package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;vcard&gt;. */
public interface IVcard extends IMarshallableObject {
    String getContent();
    void setContent(String content);
}
