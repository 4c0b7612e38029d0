package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.ResultsColumnData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>ResultsColumnDataTableModel</code> is a <code>ColumnDataTableModel</code> which is
 * used to model the <code>StudentResultsModel</code>s of an <code>AssessmentAnalysisModel</code>.
 */
public class ResultsColumnDataTableModel extends ColumnDataTableModel implements AnalysisModelListener {
   
   protected AssessmentAnalysisModel aam = null;
    
    /**
     * Constructor <code>ResultsColumnDataTableModel</code>
     * 
     * @param aam
     */
    public ResultsColumnDataTableModel(AssessmentAnalysisModel aam) {
        this(aam, true);
    }


    /**
     * Constructor <code>ResultsColumnDataTableModel</code>
     * 
     * @param aam
     * @param autoUpdate
     */
    public ResultsColumnDataTableModel(AssessmentAnalysisModel aam, boolean autoUpdate) {
      // aam must not be null; it is dereferenced below.
      this.aam = aam;
      if( autoUpdate )
          aam.addAnalysisModelListener(this);

       // One row per student results model, excluded students included.
       setRows(this.aam.getStudentResultsModels().toArray());
    }


    /**
     * Constructor <code>ResultsColumnDataTableModel</code>
     * Only students that are not excluded are used as rows.
     * 
     * @param aam 
     * @param autoUpdate 
     * @param   report  
     */    
    public ResultsColumnDataTableModel(AssessmentAnalysisModel aam, boolean autoUpdate, boolean report) {
        this.aam = aam;
        if( autoUpdate )
            aam.addAnalysisModelListener(this);

        // Only students whose excluded flag is exactly Boolean.FALSE become rows.
        List activeStudents = getUnExcludedStudents(this.aam.getStudentResultsModels());
        setRows(activeStudents.toArray());
    }
    
    
    /**
     * Method <code>getAssessmentAnalysisModel</code>
     * 
     * @return  <code>AssessmentAnalysisModel</code>
     */
    public AssessmentAnalysisModel getAssessmentAnalysisModel() {
        return this.aam;
    }


    /**
     * Method <code>getResultsModel</code>
     * 
     * @param sortedRowIndex 
     * @return  <code>StudentResultsModel</code>
     */
    public StudentResultsModel getResultsModel( int sortedRowIndex ) {
        return (StudentResultsModel) getRow(sortedRowIndex);
    }

    
        /**
     * Method <code>itemModelAdded</code>
     * 
     * @param   evt 
     */    public void itemModelAdded( AnalysisModelEvent evt ) {
        // Items change the content of the columns, not the set of rows, so the whole table is
        // refreshed.
        fireTableDataChanged();
    }

    
    /**
     * Method <code>itemModelRemoved</code>
     * 
     * @param   evt 
     */    public void itemModelRemoved( AnalysisModelEvent evt ) {
        fireTableDataChanged();
    }

    
    /**
     * Method <code>studentResultsModelAdded</code>
     * 
     * @param   evt 
     */    public void studentResultsModelAdded( AnalysisModelEvent evt ) {
        // The row number is the unsorted position of the new results model.
        int unsortedRowIndex = evt.getRowNum();
        Object rowData = evt.getStudentResultsModel();

        addRow(unsortedRowIndex, rowData);
    }

    
    /**
     * Method <code>studentResultsModelRemoved</code>
     * 
     * @param   evt 
     */    public void studentResultsModelRemoved( AnalysisModelEvent evt ) {
        int unsortedRowIndex = evt.getRowNum();

        removeRow(unsortedRowIndex);
    }

    
    /**
     * Method <code>analysisDataChanged</code>
     * 
     * @param   evt 
     */    public void analysisDataChanged( AnalysisModelEvent evt ) {
        // Sorting first keeps the row order in step with the changed scores before listeners
        // repaint.
        sort();
        fireTableDataChanged();
    }

    
    /**
     * Method <code>assignmentChanged</code>
     * 
     * @param   evt 
     */    public void assignmentChanged( AnalysisModelEvent evt ) {
        sort();
        fireTableDataChanged();
   }


    /**
     * Method <code>addColumn</code>
     * 
     * @param   column  
     * @param   index 
     */    
    public void addColumn( ColumnData column, int index ) {

         // Only ResultsColumnData columns are accepted; others throw ClassCastException, and a
         // null column throws NullPointerException from getClass.
         if( column instanceof ResultsColumnData ) {
             super.addColumn(column, index);
         } else {
             throw new ClassCastException( "column parameter of type " + column.getClass().getName() + " must be an ResultsColumnData object" );
         }

    }

    /**
     * Method <code>getUnExcludedStudents</code>
     * List of students that are not excluded from the assessment.
     * 
     * @param   all 
     * @return  <code>List</code>
     */
    private List getUnExcludedStudents (List all) {
        Iterator it = all.iterator();
        StudentResultsModel sm;
        ArrayList newList = new ArrayList();
        
        while (it.hasNext()) {
            sm = (StudentResultsModel) it.next();
            // A null excluded flag fails this test, so such a student is left out.
            if (Boolean.FALSE.equals(sm.getExcluded()))
                newList.add(sm);
        }
        return newList;
    }

}
