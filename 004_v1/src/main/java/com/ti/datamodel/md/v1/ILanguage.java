package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;language&gt;. */
public interface ILanguage extends IMarshallableObject {
    String getContent();
    void setContent(String content);
}
