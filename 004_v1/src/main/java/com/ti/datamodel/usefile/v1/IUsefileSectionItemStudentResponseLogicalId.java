package com.ti.datamodel.usefile.v1;

public interface IUsefileSectionItemStudentResponseLogicalId extends IMarshallableObject {
    /** The chosen answer, 1-based. */
    Integer getIdentifier();
}
