package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;mattext&gt;. */
public interface IMaterialText extends IMarshallableObject {
    /**
     * The text content is carried as a single String value.
     */
    String getTextData();
    void setTextData(String textData);
}
