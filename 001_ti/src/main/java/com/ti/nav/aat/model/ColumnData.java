package com.ti.nav.aat.model;

/** ColumnData provides a column name, cell renderers, and row data
 *  for a ColumnDataTableModel.
 * <p>
 * @see com.ti.nav.aat.model.AbstractColumnData
 * @see com.ti.nav.aat.model.ColumnDataTableModel
 */

public interface ColumnData {

  /*
   * TYPES
   */

   /** SummaryRowType provides a marker as to what is in a footer, header,
    *  or extended footer column.
    */
   public static class SummaryRowType {

      /** The type of the summary row */
      private String type;

      /**
       * Creates a new instance of SummaryRowType with the
       * specified name.
       * <p>
       * @param type the type/name
       */
      public SummaryRowType(String type) {
         // No equals or hashCode is defined, so two types with the same name are still distinct.
         // Compare against shared constants.
         this.type = type;
      }

      /**
       * toString of the SummaryRowType.
       * <p>
       * @return the SummaryRow type
       */
      public String toString() {
         // Returns the name given at construction, which may be null.
         return this.type;
      }
   }

   /*
    * COLUMN NAME
    */

   public void setColumnName(String name);


   public String getColumnName();


   /*
    * COLUMN TYPE
    */


  /**
   * Interface method for requesting the class of the column data.
   * All Java objects can be column data.
   * <p>
   * @return the object class of the column data
   */
   public Class getColumnClass();


  /**
   * Tells you is the column is sortable.
   * <p>
   * @return whether this column should be sortable
   */
   public boolean isSortable();


   /**
    * Defines whether a particular cell can be modified.
    * <p>
    * @param rowData gives you some hints as to the entire row to return cell data
    * @return whether the cell should be modifiable
    */
      public boolean isCellEditable(Object rowData);

   /**
    * Defines whether a particular row in the header area can be modified.
    * <p>
    * @return whether the header cell should be modifiable
    */
      public boolean isHeaderEditable();


      /**
    * Specifies the value of this column's SummaryRowType displayed in the
    * column header.
    * <p>
    * @return the value of the column's header
    */
      public Object getHeaderValue();

     /**
      * In AbstractColumnData this passes the value to setSummaryRowValue with the current header
      * type.
      */
     public void setHeaderValue(Object value);
     
   /**
    * Defines whether the footer row can be modified.
    * <p>
    * @return whether the footer cell should be modifiable
    */
      public boolean isFooterEditable();


      /**
    * Specifies the column's SummaryRowType displayed in the
    * column footer.
    * <p>
    * @return the value of the column's footer
    */
      public Object getFooterValue();

     public void setFooterValue(Object value);
   
   /**
    * Defines whether the extended footer row can be modified.
    * <p>
    * @return whether the extended footer cell should be modifiable
    */
      public boolean isExtendedFooterEditable();

      /**
       * In AbstractColumnData this is computed from the extended footer type and its data.
       */
      public Object getExtendedFooterValue();

     public void setExtendedFooterValue(Object value);

   /**
    * In AbstractColumnData this stores null as the type data.
    */
   public void setHeaderRow(SummaryRowType row);


   /**
    * Each area holds one type and one data value. A new call replaces both.
    */
   public void setHeaderRow(SummaryRowType row,
                            Object typeData);


   public void setFooterRow(SummaryRowType row);


   public void setFooterRow(SummaryRowType row,
                            Object typeData);


   public void setExtendedFooterRow(SummaryRowType row);


   /**
    * This replaces any earlier extended footer type and data.
    */
   public void setExtendedFooterRow(SummaryRowType row,
                                    Object typeData);


  /*
   * COLUMN DATA
   */


   /**
    * Interface method for display column data.
    * <p>
    * @param rowData gives you some hints as to the entire row to return cell data
    * @return the value of this column data
    */
  public Object getValue(Object rowData);

  /**
   * Method that gives you an opportunity to modify the cell.
   * Called after a cell editor has modified the cell value.
   * <p>
   * @param rowData gives you some hints as to the entire row to return cell data
   * @param value modify the rowData with this value
   */
  public void setValue(Object rowData, Object value);

  /**
   * @param rowData gives you some hints as to the entire row to return cell data
   * @return whether the cell should be disabled
   */
  public boolean isCellDisabled(Object rowData);


   /*
     * COMPARATOR
     */


   public int compare(java.lang.Object o1,
                      java.lang.Object o2);


}
