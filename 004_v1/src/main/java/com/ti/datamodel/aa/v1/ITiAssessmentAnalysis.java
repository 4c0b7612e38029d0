package com.ti.datamodel.aa.v1;

import com.ti.xml.binder.bind.StructureValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The teacher's edits of a class analysis: item settings and student overrides.
 */
public interface ITiAssessmentAnalysis extends IMarshallableObject {
    String getEdcFile();
    void setEdcFile(String edcFile);
    void setId(String id);
    void setVersion(String version);
    /** The IItem list itself; callers add to it. */
    List getItem();
    /** The IStudent list itself; callers add to it. */
    List getStudent();
    void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException;
}
