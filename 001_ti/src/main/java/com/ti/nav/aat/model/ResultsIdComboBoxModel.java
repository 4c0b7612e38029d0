package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.results.StudentIdColumn;

/**
 * <code>ResultsIdComboBoxModel</code> is a <code>ResultsColumnDataTableModel</code> that holds
 * only the student id column, sorted by the student.
 */
public class ResultsIdComboBoxModel extends ResultsColumnDataTableModel {
    
    /**
     * Constructor <code>ResultsIdComboBoxModel</code>
     * 
     * @param aam 
     */
    public ResultsIdComboBoxModel(AssessmentAnalysisModel aam) {
        super(aam);
        addColumn(new StudentIdColumn("Student", aam));
        // Index 0 is the student id column added just above, so the column must be added first.
        setSortColumn(0);  // Student
    }
}
