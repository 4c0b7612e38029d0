/*
 * Reads and writes an assessment's title and identity, and exposes its metadata and content
 * children as lists.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;assessment&gt;. */
public interface IAssessment extends IMarshallableObject {
    String getTitle();
    void setTitle(String title);
    String getIdentity();
    void setIdentity(String identity);
    List getQtiMetaData();
    List getContent();
}
