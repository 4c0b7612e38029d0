package com.ti.datamodel.aa.v1;

/**
 * Factory for the objects of the analysis binding model.
 */
public interface IFactory {
    ITiAssessmentAnalysis createTiAssessmentAnalysis();
    IItem createItem();
    IStudent createStudent();
    IStudentItem createStudentItem();
}
