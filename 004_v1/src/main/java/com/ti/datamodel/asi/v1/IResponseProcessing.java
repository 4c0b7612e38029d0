/*
 * Scoring of an item: its content children and the outcomes they set.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;resprocessing&gt;. */
public interface IResponseProcessing extends IMarshallableObject {
    List getContent();
    void setOutcomes(IOutcomes outcomes);
}
