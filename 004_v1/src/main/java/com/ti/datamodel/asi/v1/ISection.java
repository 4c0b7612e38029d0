/*
 * A section of an assessment: its title and identity, a metadata list, one presentation material,
 * and a content list of its children.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;section&gt;. */
public interface ISection extends IMarshallableObject {
    String getTitle();
    void setTitle(String title);
    String getIdentity();
    void setIdentity(String identity);
    List getQtiMetaData();
    IPresentationMaterial getPresentationMaterial();
    List getContent();
}
