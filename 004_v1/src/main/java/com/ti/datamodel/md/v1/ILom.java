/*
 * Declares the lom root: general, lifecycle, technical and educational as single settable
 * children, while classifications come back as a list.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

/** IMS MD 1.2 element &lt;lom&gt;. */
public interface ILom extends IMarshallableObject {
    IGeneral getGeneral();
    void setGeneral(IGeneral general);
    ILifecycle getLifecycle();
    void setLifecycle(ILifecycle lifecycle);
    ITechnical getTechnical();
    void setTechnical(ITechnical technical);
    IEducational getEducational();
    void setEducational(IEducational educational);
    List getClassification();
}
