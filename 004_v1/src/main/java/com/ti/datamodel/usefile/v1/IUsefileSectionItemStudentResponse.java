package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSectionItemStudentResponse extends IMarshallableObject {
    /** The answer number within the item, or null (the first). */
    Integer getResponseId();
    /** Lid, Numeric or String. */
    String getType();
    /** The LogicalId and Text children in document order. */
    List getContent();
}
