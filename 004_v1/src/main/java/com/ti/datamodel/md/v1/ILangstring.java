/*
 * Declares a langstring's two string properties, its content and XmlLang, each readable and
 * settable.
 */
package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;langstring&gt;. */
public interface ILangstring extends IMarshallableObject {
    String getContent();
    void setContent(String content);
    String getXmlLang();
    void setXmlLang(String xmlLang);
}
