/*
 * A Foxtrot Job that writes an edited value into one cell of a ColumnDataTableModel, so run()
 * executes on a worker thread.
 */
package com.ti.nav.aat.model;

import foxtrot.Job;

class SetCellValueJob extends Job {

   private final int columnIndex;
   private final int sortedRowIndex;
   private final Object value;
   private final ColumnDataTableModel tableModel;

   SetCellValueJob(ColumnDataTableModel tableModel,
               int columnIndex,
               int sortedRowIndex,
               Object value) {
      this.tableModel = tableModel;
      this.columnIndex = columnIndex;
      this.sortedRowIndex = sortedRowIndex;
      this.value = value;
   }

   public Object run() {
      ColumnData column = tableModel.columns[columnIndex];
      // Summary rows are checked before data rows, in header, footer, extended-footer order. Only
      // a plain row index reaches getRow, which resolves the sorted index to its row object.
      if (tableModel.isHeaderRow(sortedRowIndex)) {
         column.setHeaderValue(value);
      }
      else if(tableModel.isFooterRow(sortedRowIndex)){
         column.setFooterValue(value);
      }
      else if (tableModel.isExtendedFooterRow(sortedRowIndex)) {
         column.setExtendedFooterValue(value);
      }
      else {
         Object rowData = tableModel.getRow(sortedRowIndex);
         column.setValue(rowData, value);
      }
      // The edited column is handed back as the job result.
      return column;
   }

}
