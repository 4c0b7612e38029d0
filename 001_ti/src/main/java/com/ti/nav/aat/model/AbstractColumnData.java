package com.ti.nav.aat.model;

import java.util.Comparator;

/** AbstractColumnData provides the implementation for the
 *  run of the mill ColumnData methods. Extend this class to
 *  provide intermediate ColumnData implementations that
 *  might be used by many classes.
 * <p>
 *  @see com.ti.nav.aat.model.ColumnData
 *  @see com.ti.nav.aat.model.ColumnData.SummaryRowType
 *  @see com.ti.nav.aat.model.ColumnDataTableModel
 */
public abstract class AbstractColumnData implements ColumnData, Comparator {

   /**
    * A SummaryRowType for a row which should be blank.
    */
   public static final SummaryRowType ROW_BLANK = new SummaryRowType("BLANK");

   /**
    * A SummaryRowType for the row which contains fixed data.
    */
   public static final SummaryRowType ROW_FIXED = new SummaryRowType("FIXED");

   /* header row */
   private SummaryRowType headerRow;
   /**
    * Header, footer and extended footer each keep their own type and data. All three are read
    * through getSummaryRowValue.
    */
   private Object headerData;

   /* footer row */
   private SummaryRowType footerRow;
   private Object footerData;

   /* extended footer row */
   private SummaryRowType extendedFooterRow;
   private Object extendedFooterData;

   /** The name of this column */
   private String name;

   /**
    * Creates a new instance of AbstractColumnData with the
    * specified column name.
    * <p>
    * @param name the name of this column
    */
   public AbstractColumnData(String name) {
      // This calls the overridable setColumnName, so a subclass override runs before the
      // subclass's own field initializers have run.
      setColumnName(name);
   }
   
   // --------------------------------------------------------
   // Implementation of ColumnData methods
   // --------------------------------------------------------

   /**
    * Add a SummaryRowType displays a SummaryRowType in the
    * header row.
    * <p>
    * @param row a SummaryRowType
    * @see SummaryRowType
    */
   public void setHeaderRow(SummaryRowType row) {
      // The one-argument form stores null as the data. A ROW_FIXED row set this way renders as
      // null.
      setHeaderRow(row, null);
   }

   /**
    * Add a SummaryRowType displays a SummaryRowType in the
    * header row.
    * <p>
    * @param row a SummaryRowType
    * @param typeData the value used to render the SummaryRowType
    */
   public void setHeaderRow(SummaryRowType row,
                            Object typeData) {
      headerRow = row;
      headerData = typeData;
   }

   /**
    * Add a SummaryRowType displays a SummaryRowType in the footer
    * row.
    * <p>
    * @param row a SummaryRowType
    * @see SummaryRowType
    */
   public void setFooterRow(SummaryRowType row) {
      setFooterRow(row, null);
   }

   /**
    * Add a SummaryRowType displays a SummaryRowType in the footer
    * row.
    * <p>
    * @param row a SummaryRowType
    * @param typeData the value used to render the SummaryRowType
    */
   public void setFooterRow(SummaryRowType row,
                            Object typeData) {
      footerRow = row;
      footerData = typeData;
   }

   /**
    * Add a SummaryRowType displays a SummaryRowType in the extended
    * footer row.
    * <p>
    * @param row a SummaryRowType
    * @see SummaryRowType
    */
   public void setExtendedFooterRow(SummaryRowType row) {
      setExtendedFooterRow(row, null);
   }

   /**
    * Add a SummaryRowType displays a SummaryRowType in the extended
    * footer row.
    * <p>
    * @param row a SummaryRowType
    * @param typeData the value used to render the SummaryRowType
    */
   public void setExtendedFooterRow(SummaryRowType row,
                                    Object typeData) {
      extendedFooterRow = row;
      extendedFooterData = typeData;
   }
   
   /** isSummaryRowEditable checks if a particular SummaryRowType is
    *  editable. Subclasses can extend this method to allow editing
    *  on SummaryRowTypes.
    */
   protected boolean isSummaryRowEditable(SummaryRowType summaryRow) {
      // By default no summary row is editable, and setSummaryRowValue does nothing. A subclass
      // that allows editing must override both.
      return false;
   }

   /** setSummaryRowValue sets and stores a particular SummaryRowType's
    *  value. Subclasses can extend this method to allow editing
    *  on SummaryRowTypes.
    */
   protected void setSummaryRowValue(SummaryRowType summaryRow,
                                     Object value) {
   }
   
   
   /** getSummaryRowValue gets a particular SummaryRowType's
    *  value. Subclasses can extend this method to calculate
    *  the SummaryRowType.
    */
   protected Object getSummaryRowValue(SummaryRowType summaryRow,
                                       Object summaryRowData) {

      Object retValue;

      // Only the two shared constants match here, because SummaryRowType keeps Object's identity
      // equals. A new SummaryRowType("BLANK") is not treated as blank.
      if (ROW_BLANK.equals(summaryRow)) {
         retValue = "";
      }
      else if (ROW_FIXED.equals(summaryRow)) {
         retValue = summaryRowData;
      }
      else {
         // Any other type, including a row that was never set (null), yields null unless a
         // subclass handles it first.
         retValue = null;
      }

      return retValue;

   }
      
   public boolean isCellEditable(Object rowData) {
      return false;
   }

   public Object getHeaderValue() {
      return getSummaryRowValue(headerRow, headerData);
   }

   public Object getFooterValue() {
      return getSummaryRowValue(footerRow, footerData);
   }

   public Object getExtendedFooterValue() {
      return getSummaryRowValue(extendedFooterRow, extendedFooterData);
   }

   /**
    * By default edits are discarded, which matches isCellEditable returning false.
    */
   public void setValue(Object rowData,
                        Object value) {
   }
   // --------------------------------------------------------
   // Sub class methods
   // --------------------------------------------------------
   /** return the columnClass, defaults to an Object */
   public Class getColumnClass() {
      return Object.class;
   }


   /** setColumnName sets or changes the column's name. Subclasses
    *  interested in knowing if their column name changes - override
    *  this method.
    */
    public void setColumnName(String aName) {
       name = aName;
    }

    /** getColumnName returns the column's name.
     */
    public String getColumnName() {
       return name;
    }
   
   // --------------------------------------------------------
   // Implementation methods
   // --------------------------------------------------------
   /** By default a column is sortable */
   public boolean isSortable() {
      return true;
   }
   
   public boolean isHeaderEditable() {
      return isSummaryRowEditable(headerRow);
   }

   public void setHeaderValue(Object value) {
      setSummaryRowValue(headerRow, value);      
   }

   public boolean isFooterEditable() {
      return isSummaryRowEditable(footerRow);
   }

   public void setFooterValue(Object value) {
      setSummaryRowValue(footerRow, value);
   }

   public boolean isExtendedFooterEditable() {
      return isSummaryRowEditable(extendedFooterRow);
   }
   
   public void setExtendedFooterValue(Object value) {
      setSummaryRowValue(extendedFooterRow, value);
   }
   
      
   /** compare implements the comparator interface.
    */
   public int compare(Object o1, Object o2) {
       // Nulls sort before any non-null value, and two nulls are equal.
       if (o1 == null && o2 != null) {
          return -1;
       }
       if (o1 != null && o2 == null) {
          return 1;
       }
       if (o1 == null && o2 == null) {
          return 0;
       }
       // A ClassCastException from the Comparable cast or from compareTo is swallowed, and the
       // number or text comparison below is used instead.
       try {
          if (!(o1 instanceof String) &&
              !(o1 instanceof String)) {
             return ((Comparable) o1).compareTo(o2);
          }
       }
       catch (Exception e) {
          // not mutually comparable, fall back to number or text comparison
       }
       // Numbers of different classes compare by double value. Integer 3 against Double 2.5 gives
       // 3.0 > 2.5, so the result is 1. NaN is neither less nor greater, so it compares as 0.
       if ((o1 instanceof Number) &&
           (o2 instanceof Number)) {
          double n1 = ((Number) o1).doubleValue();
          double n2 = ((Number) o2).doubleValue();
          return n1 < n2 ? -1 : n1 > n2 ? 1 : 0;
       }
       // As a last resort the text is compared without case, so "apple" and "Apple" give 0.
       String s1 = o1.toString();
       String s2 = o2.toString();
       return s1.compareToIgnoreCase(s2);
   }
   
   
}
