package com.ti.datamodel.aa.v1;

import java.util.List;

public interface IStudent extends IMarshallableObject {
    String getId();
    void setId(String id);
    String getExcluded();
    void setExcluded(String excluded);
    String getUseFile();
    void setUseFile(String useFile);
    String getResultsId();
    void setResultsId(String resultsId);
    /** The IStudentItem list itself; callers add to it. */
    List getStudentItem();
}
