/*
 * Accessors of one question: its title and identity, its single metadata and presentation
 * children, and the lists of its response processing, feedback and control children, in that order
 * of the interface.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;item&gt;. */
public interface IItem extends IMarshallableObject {
    String getTitle();
    void setTitle(String title);
    String getIdentity();
    void setIdentity(String identity);
    IItemMetaData getItemMetaData();
    void setItemMetaData(IItemMetaData itemMetaData);
    IPresentation getPresentation();
    void setPresentation(IPresentation presentation);
    List getResprocessing();
    List getItemFeedback();
    List getItemControl();
}
