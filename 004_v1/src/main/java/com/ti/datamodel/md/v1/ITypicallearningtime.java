/*
 * Declares typicallearningtime as a wrapper around one datetime child, readable and settable.
 */
package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;typicallearningtime&gt;. */
public interface ITypicallearningtime extends IMarshallableObject {
    IDatetime getDateAndTime();
    void setDateAndTime(IDatetime dateAndTime);
}
