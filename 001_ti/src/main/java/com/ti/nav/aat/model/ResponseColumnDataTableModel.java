/*
 * Presents one student's item responses as table rows, one StudentItemResponseModel per row, and
 * keeps them in step with an AssessmentAnalysisModel by listening to its events. Item add and
 * remove events insert or delete the matching row by the event's unsorted row number. Data and
 * assignment changes re-sort the whole table and refresh it. setStudentResultsModel swaps the row
 * source, and only ResponseColumnData columns are accepted.
 */
package com.ti.nav.aat.model;

import com.ti.nav.aat.model.column.ResponseColumnData;

/**
 * <code>ResponseColumnDataTableModel</code> is a <code>ColumnDataTableModel</code> which is
 * used to model the responses for a single <code>StudentResultsModel</code>.
 */
public class ResponseColumnDataTableModel extends ColumnDataTableModel implements AnalysisModelListener {
   
   /**
    * Source of the rows; while it is null the table has no rows and the listener methods do
    * nothing, except studentResultsModelAdded.
    */
   StudentResultsModel results = null;
    
   /**
    * The two constructors that take no model read it from the results, so it stays null when they
    * are given null results.
    */
   AssessmentAnalysisModel aam;
   
    public ResponseColumnDataTableModel(StudentResultsModel srm) {
        this(srm, true);
    }

    public ResponseColumnDataTableModel(StudentResultsModel srm, boolean autoUpdate) {
        results = srm;
        if (results != null) {
            aam = srm.getAssessmentAnalysisModel();
            if (autoUpdate)
                aam.addAnalysisModelListener(this);
            
            setRows(srm.getStudentItemResponses().toArray());
        }
        else
            setRows( new Object[0] );
    }

    public ResponseColumnDataTableModel(StudentResultsModel srm, AssessmentAnalysisModel aam) {
        this(srm, aam, true);
    }
    
    /**
     * Unlike the two-argument form, the listener is registered on the given aam even when srm is
     * null.
     */
    public ResponseColumnDataTableModel(StudentResultsModel srm, AssessmentAnalysisModel aam, boolean autoUpdate) {
        results = srm;
        if (aam != null) {
            this.aam = aam;
            if (autoUpdate)
                aam.addAnalysisModelListener(this);
        }
        if (results != null)
            setRows(srm.getStudentItemResponses().toArray());
        else
            setRows(new Object[0]);
    }

    /**
     * Setter for StudentResultsModel
     *
     */
    public void setStudentResultsModel( StudentResultsModel results ) {
        // The row count is taken before the rows are replaced so the change can be reported; going
        // from 5 to 8 rows calls fireTableRowsInserted(0, 3) and then fireTableDataChanged.
        int curRows = getRowCount();
        // Passing the instance already held does nothing and fires no events.
        if( results != this.results ) {
            this.results = results;
            if( results != null )
                setRows( results.getStudentItemResponses().toArray() );
            else
                setRows( new Object[0] );
            int newRows = getRowCount();

            if( newRows > curRows ) {
                fireTableRowsInserted( 0, newRows-curRows );
            }
            else if( newRows < curRows ) {
                fireTableRowsDeleted( 0, curRows-newRows );
            }
            fireTableDataChanged();
        }
    }

    /**
     * Return the response model behind the row
     *
     */

    public StudentItemResponseModel getResponseModel( int rowIndex ) {
        return (StudentItemResponseModel) getRow( rowIndex );
    }

    public void itemModelAdded( AnalysisModelEvent evt ) {
        if( results != null ) {

        	// The event's row number indexes the unsorted row list; the new row is this student's
        	// response to the added item.
        	int unsortedRowIndex = evt.getRowNum();
        	ItemModel itemModel = evt.getItemModel();
        	StudentItemResponseModel rowData = results.getStudentItemResponse( itemModel );

            addRow(unsortedRowIndex, rowData);
        }
    }

    public void itemModelRemoved( AnalysisModelEvent evt ) {
        if( results != null ) {

        	int unsortedRowIndex = evt.getRowNum();

            removeRow(unsortedRowIndex);
        }
    }

    public void studentResultsModelAdded( AnalysisModelEvent evt ) {
       // This local shadows the field, so the check is on the event's results rather than this
       // table's.
       StudentResultsModel results = evt.getStudentResultsModel();
       if( results != null ) {
           fireTableDataChanged();
       }
    }

    public void studentResultsModelRemoved( AnalysisModelEvent evt ) {
       if( results != null ) {
           fireTableDataChanged();
       }

    }

    public void analysisDataChanged( AnalysisModelEvent evt ) {
       if( results != null ) {
           // Re-sorting first puts the rows in order for the changed data before views are told to
           // refresh.
           sort();
           fireTableDataChanged();
       }
    }

    public void assignmentChanged( AnalysisModelEvent evt ) {
       if( results != null ) {
           sort();
           fireTableDataChanged();
       }
    }

    public void addColumn( ColumnData column, int index ) {

         // Other column types are rejected with ClassCastException; a null column also fails, with
         // NullPointerException from getClass() while the message is built.
         if( column instanceof ResponseColumnData ) {
             super.addColumn(column, index);
         } else {
             throw new ClassCastException( "column parameter of type " + column.getClass().getName() + " must be an ResponseColumnData object" );
         }

    }


    /**
     * Getter for property aam.
     * @return Value of property aam.
     */
    public AssessmentAnalysisModel getAam() {
        return aam;
    }

}
