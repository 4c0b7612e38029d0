package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;source&gt;. */
public interface ISource extends IMarshallableObject {
    void setLanguageString(ILangstring languageString);
}
