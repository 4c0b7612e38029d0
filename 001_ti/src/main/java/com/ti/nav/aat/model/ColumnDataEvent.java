package com.ti.nav.aat.model;

import java.util.EventObject;

/**
 * The source is always a ColumnData, so getColumnData and getSource return the same object.
 */
public class ColumnDataEvent extends EventObject {

   /** the column which changed */
   private ColumnData columnData;

   /** receives the sorted row index */
   private int rowIndex;

   /**
    * Creates a new instance of ColumnDataEvent with an
    * event source and rowIndex.
    * <p>
    * @param source the source object generating the event
    * @param rowIndex the index of the row which changed
    */
   public ColumnDataEvent(ColumnData source,
         int rowIndex) {
      super(source);
      this.columnData = source;
      this.rowIndex = rowIndex;
   }

   /**
    * returns the ColumnData
    * <p>
    * @return the ColumnData
    */
   public ColumnData getColumnData() {
      return columnData;
   }

   /**
    * returns the changed rowIndex
    * <p>
    * @return the rowIndex
    */
   public int getRowIndex() {
      return rowIndex;
   }
}
