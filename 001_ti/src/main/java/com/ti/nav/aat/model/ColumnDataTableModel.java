/*
 * Presents an array of row objects as a Swing table, a combo box list and a row selection model at
 * once, with each column's values, editability and ordering supplied by ColumnData objects.
 * Display positions go through rowOrder, a permutation rebuilt by sort, and shift by one when a
 * header row is shown, with up to two footer rows placed after the data rows. Computed cell values
 * are cached per column by display position, so the table fire methods reset the cache before
 * notifying listeners. The inner selection model stores selected rows as objects rather than
 * positions, so a selection follows its rows through re-sorting, inserts and removals.
 */
package com.ti.nav.aat.model;

import foxtrot.Job;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table and combo box listeners share the listener list inherited from AbstractTableModel and are
 * told apart by the listener class used as the key.
 */
public class ColumnDataTableModel extends AbstractTableModel
		implements ComboBoxModel {

	/**
	 * Column and row arrays are never resized in place; each add or remove builds a new array and
	 * swaps it in.
	 */
	ColumnData[] columns = new ColumnData[0];
	/**
	 * One Vector per column, indexed by display row plus one and sized getRowCount() + 1; a null
	 * slot means the value has not been computed yet.
	 */
	private Vector[] cache = new Vector[0];

	/**
	 * Rows stay in insertion order; rowOrder[k] holds the index into rows of the k-th data row on
	 * screen, and its length must equal rows.length.
	 */
	private Object[] rows = new Object[0];
	private int[] rowOrder = new int[0];
	/**
	 * A value of -1 means no sort, and rowOrder is then the identity order.
	 */
	private int sortColumn = -1;
	private boolean sortAsc = true;
	/**
	 * A header takes display row 0 and pushes every data row down by one; the footer and extended
	 * footer take the last one or two display rows.
	 */
	private boolean headerRowIncluded = false;
	private boolean footerRowIncluded = false;
	private boolean extendedFooterRowIncluded = false;
	
	/**
	 * Rows and rowOrder both start empty here, so a subclass must call setRows before data rows
	 * can be shown.
	 */
	protected ColumnDataTableModel(){
		super();
		rows = new Object[0];
	}

	// row positions
	private final Object HEADER = "Header";
	/**
	 * These markers are matched by identity in getRowIndex and stored as selection keys, so a
	 * summary row keeps its identity wherever it sits.
	 */
	private final Object FOOTER = "Footer";
	private final Object EXT_FOOTER = "Extended Footer";

	/**
	 * The given array is stored as passed and shown in its own order until a sort column is
	 * chosen.
	 */
	public ColumnDataTableModel(Object rowData[]) {
		super();
		rows = rowData;
		initRowOrder();
	}
    
	public void addColumn(ColumnData column) {
		addColumn(column, Integer.MAX_VALUE);
	}

	/**
	 * The index is clamped to the current length, so Integer.MAX_VALUE appends. With 3 columns and
	 * index 1, column 0 is copied first, the new column goes to slot 1 and the old columns 1 and 2
	 * move to slots 2 and 3. The structure event also rebuilds the cache, which getValueAt needs
	 * for the new column.
	 */
	public void addColumn(ColumnData column, int index) {
		synchronized (columns) {
			int len = columns.length;
			index = Math.min(index, len);
			ColumnData[] newColumns = new ColumnData[len + 1];
			if (index > 0) {
				System.arraycopy(columns, 0, newColumns, 0, index);
			}
			newColumns[index] = column;
			int nextIndex = index + 1;
			if (index < len) {
				System.arraycopy(columns, index, newColumns, nextIndex, len
						- index);
			}
			columns = newColumns;
		}
		fireTableStructureChanged();
	}

	/**
	 * An out-of-range index leaves the columns unchanged, but a structure change is still fired.
	 */
	public void removeColumn(int index) {
		synchronized (columns) {
			int len = columns.length;
			if (index >= 0 && index < len) {
				ColumnData[] newColumns = new ColumnData[len - 1];
				if (index > 0) {
					System.arraycopy(columns, 0, newColumns, 0, index);
				}
				int nextIndex = index + 1;
				if (nextIndex < len) {
					System.arraycopy(columns, nextIndex, newColumns, index, len
							- nextIndex);
				}
				columns = newColumns;
			}
		}
		fireTableStructureChanged();
	}

	/**
	 * Returns null for an index at or past the end, which sort relies on when sortColumn no longer
	 * names a column.
	 */
	public ColumnData getColumn(int index) {
		if (index < columns.length) {
			return columns[index];
		}
		return null;
	}

	/**
	 * Looks in the cache first and computes only on a miss. A null value is never cached, so it is
	 * computed again on every call. For a data row the header offset is removed and the result is
	 * mapped through rowOrder; with a header shown, display row 3 reads rows[rowOrder[2]].
	 */
	public Object getValueAt(int sortedRowIndex, int columnIndex) {
	    Object value = getCacheValue(sortedRowIndex, columnIndex);
	    
	    if(value == null) {
			ColumnData column = (ColumnData) columns[columnIndex];
			if (isHeaderRow(sortedRowIndex)) {
				value = column.getHeaderValue();
			} else if (isFooterRow(sortedRowIndex)) {
				value = column.getFooterValue();
			} else if (isExtendedFooterRow(sortedRowIndex)) {
				value = column.getExtendedFooterValue();
			} else {
				int dataRowIndex = sortedRowIndex;
				if(headerRowIncluded) {
					dataRowIndex--;
				}
				if (dataRowIndex < rows.length) {
				    dataRowIndex = rowOrder[dataRowIndex];
					Object rowData = rows[dataRowIndex];
					value = column.getValue(rowData);
				}
			}
			if(value != null) {
			    setCacheValue(sortedRowIndex, columnIndex, value);
			}
	    }
		return value;
	}

	public int getColumnCount() {
		return columns.length;
	}

	/**
	 * Counts summary rows as well as data rows; 5 rows with a header and a footer give 7.
	 */
	public int getRowCount() {
		int count = rows.length;
		if (headerRowIncluded)
			count++;
		if (footerRowIncluded)
			count++;
		if (extendedFooterRowIncluded)
			count++;
		return count;
	}

	/**
	 * The job's run method is called directly, so the update finishes before setValueAt returns.
	 */
	public void setValueAt(Object obj, int sortedRowIndex, int columnIndex) {
	    Job task = new SetCellValueJob(this, columnIndex, sortedRowIndex, obj);
	    
	    task.run();
	}

	/**
	 * A negative row is never editable. A summary row asks the column for its header or footer
	 * rule. A data row is resolved through getRow, which applies the header offset and the sort
	 * order.
	 */
	public boolean isCellEditable(int sortedRowIndex, int columnIndex) {
		boolean isEditable = false;

		ColumnData column = columns[columnIndex];
		if (sortedRowIndex < 0) {
			isEditable = false;
		} else if (isHeaderRow(sortedRowIndex)) {
			isEditable = column.isHeaderEditable();
		} else if (isFooterRow(sortedRowIndex)) {
			isEditable = column.isFooterEditable();
		} else if (isExtendedFooterRow(sortedRowIndex)) {
			isEditable = column.isExtendedFooterEditable();
		} else {
			Object rowData = getRow(sortedRowIndex);
			isEditable = column.isCellEditable(rowData);
		}
		return isEditable;
	}

	/**
	 * Summary rows fall into the empty branch and are never reported as disabled.
	 */
	public boolean isCellDisabled(int sortedRowIndex, int columnIndex) {
		boolean isDisabled = false;

		ColumnData column = columns[columnIndex];
		if (sortedRowIndex < 0) {
			isDisabled = false;
		} else if (isHeaderRow(sortedRowIndex) || isFooterRow(sortedRowIndex)
				|| isExtendedFooterRow(sortedRowIndex)) {
		} else {
			Object rowData = getRow(sortedRowIndex);
			isDisabled = column.isCellDisabled(rowData);
		}
		return isDisabled;
	}

	public String getColumnName(int columnIndex) {
		return columns[columnIndex].getColumnName();
	}

	public Class getColumnClass(int columnIndex) {
		return columns[columnIndex].getColumnClass();
	}

	/**
	 * Clicking the current sort column again reverses the direction, while a new column always
	 * starts ascending; a column that is not sortable leaves the sort unchanged.
	 */
	public void setSortColumn(int columnIndex) {
		if (!columns[columnIndex].isSortable()) {
			return;
		}
		boolean sortAsc = this.sortAsc;
		if (sortColumn == columnIndex) {
			sortAsc = !sortAsc; // change sort order
		} else {
			sortAsc = true;
		}
		setSortColumn(columnIndex, sortAsc);
	}

	/**
	 * An index past the last column only resets sortColumn to -1; rowOrder keeps its current order
	 * and no event is fired.
	 */
	public void setSortColumn(int columnIndex, boolean sortAsc) {
		if (columnIndex >= columns.length) {
			sortColumn = -1;
		} else {
			this.sortAsc = sortAsc;
			sortColumn = columnIndex;
			sort();
			fireTableDataChanged();
		}
	}

	public int getSortColumn() {
		return sortColumn;
	}

	public boolean isSortAscending() {
		return sortAsc;
	}

	public boolean isHeaderRowIncluded() {
		return headerRowIncluded;
	}

	/**
	 * These setters neither fire events nor reset the cache, so cached values keyed by the old
	 * positions remain until a fire method calls initCache.
	 */
	public void setHeaderRowIncluded(boolean included) {
		headerRowIncluded = included;
	}

	public boolean isFooterRowIncluded() {
		return footerRowIncluded;
	}

	public void setFooterRowIncluded(boolean included) {
		footerRowIncluded = included;
	}

	public void setExtendedFooterRowIncluded(boolean included) {
		extendedFooterRowIncluded = included;
	}

	public boolean isSummaryRow(int sortedRowIndex) {
		return isHeaderRow(sortedRowIndex) || isFooterRow(sortedRowIndex)
				|| isExtendedFooterRow(sortedRowIndex);
	}

	public boolean isHeaderRow(int sortedRowIndex) {
		return headerRowIncluded && sortedRowIndex == 0;
	}

	/**
	 * With 4 data rows and both footers shown, getRowCount() is 6, so the footer is row 4 and the
	 * extended footer is row 5.
	 */
	public boolean isFooterRow(int sortedRowIndex) {
		if (extendedFooterRowIncluded) {
			return footerRowIncluded && sortedRowIndex == getRowCount() - 2;
		} else {
			return footerRowIncluded && sortedRowIndex == getRowCount() - 1;
		}
	}

	public boolean isExtendedFooterRow(int sortedRowIndex) {
		return extendedFooterRowIncluded
				&& sortedRowIndex == getRowCount() - 1;
	}

	/**
	 * Fires no event, so the caller must notify listeners after replacing the rows.
	 */
	protected void setRows(Object[] rows) {
		this.rows = rows;
		initRowOrder();
		if (sortColumn >= 0) {
			sort();
		}
	}

	/**
	 * Takes a position in rows, not on screen. Its display position is found before removal so the
	 * deletion event names where the row was shown. If the combo box's selected item is this row,
	 * selection moves to the next row when it is the first data row, to null when it is the only
	 * row, and otherwise to the previous row. sort then rebuilds rowOrder at the new length.
	 */
	public void removeRow(int unsortedRowIndex) {
		synchronized (rows) {
			int sortedRowIndex = getSortedRowIndex(unsortedRowIndex);
			int len = rows.length;
			if (getElementAt(sortedRowIndex) == selectedItem) {
				if (sortedRowIndex == (headerRowIncluded ? 1 : 0)) {
					setSelectedItem((len == 1) ? null : getElementAt(sortedRowIndex + 1));
				} else {
					setSelectedItem(getElementAt(sortedRowIndex - 1));
				}
			}
			Object[] newRows = new Object[len - 1];
			if (unsortedRowIndex > 0) {
				System.arraycopy(rows, 0, newRows, 0, unsortedRowIndex);
			}
			int nextIndex = unsortedRowIndex + 1;
			if (nextIndex < len) {
				System.arraycopy(rows, nextIndex, newRows, unsortedRowIndex,
						len - nextIndex);
			}
			rows = newRows;
			sort();
			fireTableRowDeleted(sortedRowIndex);
		}
	}
	
	/**
	 * Inserts at a position in rows, then sorts and looks up where the new row appears. For rows
	 * [a, b], addRow(1, x) gives [a, x, b]; unsorted with a header, x is shown at display row 2.
	 */
	public void addRow(int unsortedRowIndex, Object row) {
		synchronized (rows) {
			int len = rows.length;
			Object[] newRows = new Object[len + 1];
			if (unsortedRowIndex > 0) {
				System.arraycopy(rows, 0, newRows, 0, unsortedRowIndex);
			}
			newRows[unsortedRowIndex] = row;
			if (unsortedRowIndex < len) {
				System.arraycopy(rows, unsortedRowIndex, newRows,
						unsortedRowIndex + 1, len - unsortedRowIndex);
			}
			rows = newRows;
			sort();
			int sortedRowIndex = getSortedRowIndex(unsortedRowIndex);
			fireTableRowInserted(sortedRowIndex);
		}
	}

	/**
	 * Valid only for data rows: with a header shown, display row 0 maps to rowOrder[-1], which
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public Object getRow(int sortedRowIndex) {
		int unsortedRowIndex = getUnsortedRowIndex(sortedRowIndex);
		return rows[unsortedRowIndex];
	}

	protected void initRowOrder() {
		rowOrder = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			rowOrder[i] = i;
		}
	}

	/**
	 * Summary markers map to their fixed positions; the header marker gives 0 even when no header
	 * is shown. Other objects are matched by identity, not equals, and -1 means the object is not
	 * a current row.
	 */
	public int getRowIndex(Object rowObject) {
		int sortedRowIndex = -1;

		if (rowObject == HEADER) {
			sortedRowIndex = 0;
		} else if (rowObject == FOOTER) {
			if (extendedFooterRowIncluded) {
				sortedRowIndex = getRowCount() - 2;
			} else {
				sortedRowIndex = getRowCount() - 1;
			}
		} else if (rowObject == EXT_FOOTER) {
			sortedRowIndex = getRowCount() - 1;
		} else {
			for (int i = 0; i < rows.length; i++) {
				if (rows[i] == rowObject) {
					sortedRowIndex = getSortedRowIndex(i);
					break;
				}
			}
		}
		return sortedRowIndex;
	}

	/**
	 * Always starts from the identity order, so each sort is computed from the insertion order
	 * rather than from the previous result. Rows swap only on a strict comparison, so rows with
	 * equal values keep their insertion order. Ascending values [3, 1, 2] pass through [1, 0, 2]
	 * and [1, 2, 0], and the next pass makes no swap and stops.
	 */
	protected void sort() {
		initRowOrder();
		if (sortColumn >= 0) {
			ColumnData col = getColumn(sortColumn);

			if (col != null) {
				// bubble sort
				int i = rowOrder.length;
				boolean flipped;
				do {
					// Each pass shrinks the unsorted prefix by one; with no rows i becomes -1 at
					// once and the method returns.
					if (--i < 0)
						return;
					flipped = false;
					for (int j = 0; j < i; j++) {
						int rowIndex1 = rowOrder[j];
						int rowIndex2 = rowOrder[j + 1];

						Object rowObject1 = rows[rowIndex1];
						Object rowObject2 = rows[rowIndex2];

						Object rowValue1 = col.getValue(rowObject1);
						Object rowValue2 = col.getValue(rowObject2);

						if ((sortAsc && col.compare(rowValue1, rowValue2) > 0)
								|| (!sortAsc && col.compare(rowValue1,
										rowValue2) < 0)) {
							rowOrder[j] = rowIndex2;
							rowOrder[j + 1] = rowIndex1;
							flipped = true;
						}
					}
				} while (flipped);
			}
		}
	}

	/**
	 * Reverses the header shift and then the sort mapping to find the position in rows.
	 */
	protected int getUnsortedRowIndex(int sortedRowIndex) {
		int adjustedRowIndex = sortedRowIndex;
		if (headerRowIncluded) {
			adjustedRowIndex--;
		}
		return rowOrder[adjustedRowIndex];
	}

	/**
	 * Searches rowOrder linearly and adds the header offset to the position found. An index that
	 * no data row maps to ends in an ArrayIndexOutOfBoundsException carrying that index.
	 */
	protected int getSortedRowIndex(int unsortedRowIndex) {
		for (int sortedRowIndex = 0; sortedRowIndex < rowOrder.length; sortedRowIndex++) {
			if (rowOrder[sortedRowIndex] == unsortedRowIndex) {
				if (headerRowIncluded) {
					sortedRowIndex++;
				}
				return sortedRowIndex;
			}
		}

		StringBuffer rowOrderStr = new StringBuffer();
		for (int i=0; i<rowOrder.length; i++) {
			rowOrderStr.append(i);
			rowOrderStr.append(":");
			rowOrderStr.append(rowOrder[i]);
			rowOrderStr.append(" ");
		}
		StringBuffer rowsStr = new StringBuffer();
		for (int i=0; i<rows.length; i++) {
			rowsStr.append(i);
			rowsStr.append(":");
			rowsStr.append(rows[i]);
			rowsStr.append(" ");
		}
		throw new ArrayIndexOutOfBoundsException(unsortedRowIndex);
	}


	//javax.swing.ComboBoxModel
	
    private Object selectedItem = null;
	/**
	 * Every change is broadcast as a contents change across the whole list.
	 */
	public void setSelectedItem(Object anItem) {
		selectedItem = anItem;
		fireContentsChanged();
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	//javax.swing.ListModel
	public int getSize() {
		// The list size includes summary rows, since it reuses the table's row count.
		return getRowCount();
	}
	
	/**
	 * Positions are display positions, so the list shows rows in the current sort order.
	 */
	public Object getElementAt(int sortedRowIndex) {
		return getRow(sortedRowIndex);
	}
	
	/**
	 * The Class key is looked up once and kept in a static field; adding with the same key and
	 * listener is what lets the fire methods pick these entries out of the shared list.
	 */
	public void addListDataListener(ListDataListener l) {
		listenerList.add(listDataListenerClass  == null ? 
				(listDataListenerClass = 
			classForName("javax.swing.event.ListDataListener")) : listDataListenerClass, l);		
	}
	
	public void removeListDataListener(ListDataListener l) {
		listenerList.remove(listDataListenerClass  == null ? 
				(listDataListenerClass = 
			classForName("javax.swing.event.ListDataListener")) : listDataListenerClass, l);				
	}
	
	public void fireTableRowsDeleted(int sortedFirstRowIndex, int sortedLastRowIndex) {
		for (int sortedRowIndex=sortedFirstRowIndex; sortedRowIndex > 0 && sortedRowIndex < sortedLastRowIndex; sortedRowIndex++) {
			fireTableRowDeleted(sortedRowIndex);
		}
	}
	
	/**
	 * The cache is reset first because every later cached position shifts by one. The table event
	 * goes out before the list listeners, which are called last to first with a single shared
	 * event.
	 */
	public void fireTableRowDeleted(int sortedRowIndex) {
		initCache();
		super.fireTableRowsDeleted(sortedRowIndex, sortedRowIndex);
		
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;
		
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if ( listeners[i] == (listDataListenerClass  == null ? (listDataListenerClass = 
				classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, sortedRowIndex, sortedRowIndex);
				}
				((ListDataListener)listeners[i+1]).intervalRemoved(e);
			}          
		}
	}
	
	public void fireTableRowsInserted(int sortedFirstRowIndex, int sortedLastRowIndex) {
		for (int sortedRowIndex=sortedFirstRowIndex; sortedRowIndex > 0 && sortedRowIndex < sortedLastRowIndex; sortedRowIndex++) {
			fireTableRowInserted(sortedRowIndex);
		}
	}

	/**
	 * Same order as for a deletion: reset the cache, notify the table, then send one
	 * INTERVAL_ADDED event to each list listener.
	 */
	public void fireTableRowInserted(int sortedRowIndex) {
		initCache();
		super.fireTableRowsInserted(sortedRowIndex, sortedRowIndex);
		
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if ( listeners[i] == (listDataListenerClass  == null ? (listDataListenerClass = 
				classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, sortedRowIndex, sortedRowIndex);
				}
				((ListDataListener)listeners[i+1]).intervalAdded(e);
			}          
		}
	}

	/**
	 * Covers display rows 0 to getRowCount() - 1; an empty model gives the range 0 to -1.
	 */
	private void fireContentsChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		ListDataEvent e = null;

		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if ( listeners[i] == (listDataListenerClass  == null ? (listDataListenerClass = 
				classForName("javax.swing.event.ListDataListener")) : listDataListenerClass)) {
				if (e == null) {
					e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getRowCount()-1);
				}
				((ListDataListener)listeners[i+1]).contentsChanged(e);
			}          
		}
	}

	/**
	 * Resetting the cache before super is what makes table listeners that re-read cells see fresh
	 * values; list listeners are told afterwards.
	 */
	public void fireTableDataChanged() {
		initCache();
		super.fireTableDataChanged();
		fireContentsChanged();
	}

	public void fireTableStructureChanged() {
		initCache();
		super.fireTableStructureChanged();
		fireContentsChanged();		
	}
	
	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		initCache();
		super.fireTableRowsUpdated(firstRow,lastRow);
		fireContentsChanged();
	}

	public void fireTableCellUpdated(int row, int column) {
		initCache();
		super.fireTableCellUpdated(row,column);
		fireContentsChanged();
	}

    /**
     * The array only grows, so it is replaced only when there are more columns than slots. Each
     * Vector is refilled with nulls to getRowCount() + 1 slots; 3 data rows with a header give 5
     * slots.
     */
    protected void initCache() {
        if(cache.length < columns.length) {
            cache = new Vector[columns.length];
        }
        
        int rowCount = getRowCount() + 1;
        
        for(int i = 0; i < columns.length; i++) {
            if(cache[i] == null) {
                cache[i] = new Vector(rowCount, 1);
                cache[i].setSize(rowCount);
            } else {
                cache[i].clear();
                cache[i].setSize(rowCount);
            }
        }
    }
    
    /**
     * The shift by one lets row -1 use slot 0. An index past the end is a miss rather than an
     * exception, but a column without a Vector would fail, so initCache must run after columns are
     * added.
     */
    private Object getCacheValue(int row, int column) {
        row += 1;
        Vector columnData = cache[column];
        return ( columnData.size() > row ) ?
                columnData.get(row) :
                null;
    }
    
    /**
     * If the Vector is shorter than the current row count plus one, because rows changed without
     * an event, it is cleared and resized, which drops every other cached value of that column.
     */
    private void setCacheValue(int row, int column, Object value) {
        row += 1;
        Vector columnData = cache[column];
        int rowCount = getRowCount() + 1;
        if(columnData.size() < rowCount) {
            columnData.clear();
            columnData.setSize(rowCount);    
        }
        columnData.set(row, value);
    }
    
    // return a selection model with list selection interface
    public ListSelectionModel getListSelectionModel() {
    	// Each call returns a new model with its own selection and listeners, so all views meant
    	// to share a selection must use the same returned instance.
    	return new RowSelectionModel();
    }
    
    /**
     * Shared by every instance and filled on first use by whichever method needs them.
     */
    static Class listDataListenerClass;
    static Class listSelectionListenerClass;
    
    /**
     * Turns the checked ClassNotFoundException into an error so it can be called inside the field
     * initialising expressions above.
     */
    static Class classForName(String className) {
    	try {
    		return  Class.forName(className);
    	} catch(ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
	/**
	 * Keeps the selection as a set of row objects and summary markers instead of indices, turning
	 * them into display positions only when asked. changed gathers every object touched since the
	 * last event that was not adjusting, and each event reports the smallest and largest current
	 * position among them.
	 */
	private class RowSelectionModel implements ListSelectionModel {
		private Set selection = new HashSet();
		private Set changed = new HashSet();
		/**
		 * Anchor and lead are row objects too, so their indices follow the rows after a sort.
		 */
		private Object anchor = null;
		private Object lead = null;
		private ColumnDataTableModel tm = ColumnDataTableModel.this;
		private int mode =  ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		private EventListenerList listeners = new EventListenerList();
		private boolean isAdjusting = false;
	
		/**
		 * Returns the matching marker for summary rows, the data row object for valid data
		 * positions, and null for any position outside the model.
		 */
		private Object getRowObject(int sortedRowIndex) {
			Object rowObject = null;
			if (tm.isHeaderRow(sortedRowIndex)) {
				rowObject = HEADER;
			} else if (tm.isFooterRow(sortedRowIndex)) {
				rowObject = FOOTER;
			} else if (tm.isExtendedFooterRow(sortedRowIndex)) {
				rowObject = EXT_FOOTER;
			} else {
				if (sortedRowIndex >= 0 && sortedRowIndex < tm.getRowCount()) {
					rowObject = tm.getRow(sortedRowIndex);
				}
			}		
			return rowObject;
		}
		
		/**
		 * Indices at or past the row count clear the anchor; smaller ones store the row object.
		 */
		public void setAnchorSelectionIndex(int sortedRowIndex) {
			if (sortedRowIndex < tm.getRowCount()) {
				anchor = getRowObject(sortedRowIndex);				
			} else {
				anchor = null;
			}
		}

		public void setLeadSelectionIndex(int sortedRowIndex) {
			if (sortedRowIndex < tm.getRowCount()) {
				lead = getRowObject(sortedRowIndex);
			} else {
				lead = null;
			}
		}

		/**
		 * Scans display positions from the top and returns the first one whose row object is
		 * selected, or -1.
		 */
		public int getMinSelectionIndex() {
			int min = -1;
			if (selection.isEmpty()) return min;
			for (int sortedRowIndex = 0; sortedRowIndex <= tm.getRowCount(); sortedRowIndex++) {
				Object rowObject = getRowObject(sortedRowIndex);				
				if (selection.contains(rowObject)) {
					min = sortedRowIndex;
					break;
				}
			}
			return min;
		}

		/**
		 * Scans from the bottom, so the result is the largest selected display position, or -1.
		 */
		public int getMaxSelectionIndex() {
			int max = -1;
			if (selection.isEmpty()) return max;
			for (int sortedRowIndex = tm.getRowCount() - 1; sortedRowIndex >= 0; sortedRowIndex--) {
				Object rowObject = getRowObject(sortedRowIndex);				
				if (selection.contains(rowObject)) {
					max = sortedRowIndex;
					break;
				}
			}
			return max;
		}

		public boolean isSelectedIndex(int sortedRowIndex) {
			Object rowObject = getRowObject(sortedRowIndex);				
			boolean isSelected = selection.contains(rowObject);
			return isSelected;
		}

		public boolean isSelectionEmpty() {
			return selection.isEmpty();
		}

		/**
		 * With an empty selection both bounds are -1 and the clamped range is empty, so only the
		 * anchor and lead are reset.
		 */
		public void clearSelection() {
			int min = getMinSelectionIndex();
			int max = getMaxSelectionIndex();
			removeSelectionInterval(min, max);
		}

		/**
		 * The old selection goes into changed first, so the event range also covers rows that were
		 * deselected.
		 */
		public void setSelectionInterval(int sortedRowIndex0, int sortedRowIndex1) {
            changed.addAll(selection);			
			selection.clear();
			addSelectionInterval(sortedRowIndex0, sortedRowIndex1);
		}

		/**
		 * The old anchor is recorded so its row is repainted. In SINGLE_SELECTION only the row at
		 * the higher of the two indices is selected. If either end lies outside the model nothing
		 * is added, but an event still fires for anything already in changed.
		 */
		public void addSelectionInterval(int sortedRowIndex0, int sortedRowIndex1) {
			if (anchor != null) {
		         changed.add(anchor);				
			}
			setAnchorSelectionIndex(sortedRowIndex0);
			setLeadSelectionIndex(sortedRowIndex1);
			int lowest =  Math.min(sortedRowIndex0, sortedRowIndex1);
			int highest = Math.max(sortedRowIndex0, sortedRowIndex1);
			
			if (mode == ListSelectionModel.SINGLE_SELECTION) {
				changed.addAll(selection);				
				selection.clear();
				lowest = highest;
			} else if (mode == ListSelectionModel.SINGLE_INTERVAL_SELECTION) {
				changed.addAll(selection);				
				selection.clear();
			}
			
			if (lowest >= 0 && highest < tm.getRowCount()) {
				for (int sortedRowIndex = lowest; sortedRowIndex <= highest;) {
					Object rowObject = getRowObject(sortedRowIndex++);
					selection.add(rowObject);
					changed.add(rowObject);
				}
			}
			
			fireSelectionChanged();
		}

		/**
		 * The range is clamped to the valid rows, so calls with -1 or oversized indices remove
		 * only what lies inside the model.
		 */
		public void removeSelectionInterval(int sortedRowIndex0, int sortedRowIndex1) {
			if (anchor != null) {
		         changed.add(anchor);				
			}
			
			setAnchorSelectionIndex(sortedRowIndex0);
			setLeadSelectionIndex(sortedRowIndex1);
			
			int lowest =  Math.min(sortedRowIndex0, sortedRowIndex1);
			lowest = Math.max(lowest, 0);
			int highest = Math.max(sortedRowIndex0, sortedRowIndex1);
			highest = Math.min(highest, tm.getRowCount()-1);
			
			for (int sortedRowIndex = lowest; sortedRowIndex <= highest;) {
				Object rowObject = getRowObject(sortedRowIndex++);				
				selection.remove(rowObject);
				changed.add(rowObject);
			}
			fireSelectionChanged();
		}

		/**
		 * Inserting rows needs no change to the selection because it is held as objects, so only
		 * an event from the insertion point to the last selected row is fired.
		 */
		public void insertIndexInterval(int sortedRowIndex, int length, boolean before) {
			int min = before ? sortedRowIndex: sortedRowIndex + 1;
			int max = getMaxSelectionIndex();
			fireSelectionChanged(min, max);
		}

		/**
		 * The arguments are not used: the selection is rebuilt from the rows still in the model,
		 * so selected objects that were removed drop out. Each kept object is added to changed for
		 * the event range.
		 */
		public void removeIndexInterval(int sortedRowIndex0, int sortedRowIndex1) {
			if (selection.isEmpty()) return;
			Set oldSelection = selection;
			selection = new HashSet(oldSelection.size());
			for (int i=0; i<tm.getRowCount(); i++) {
				Object rowObject = null;
				if (tm.isHeaderRow(i)) {
					rowObject = HEADER;
				} else if (tm.isFooterRow(i)) {
					rowObject = FOOTER;
				} else if (tm.isExtendedFooterRow(i)) {
					rowObject = EXT_FOOTER;
				} else {
					rowObject = tm.getRow(i);
				}
				if (rowObject != null && oldSelection.contains(rowObject)) {
					changed.add(rowObject);
					selection.add(rowObject);
				}
			}
			fireSelectionChanged();
		}

		/**
		 * Fires only when the flag changes; turning it off fires an event that is not adjusting,
		 * which clears changed.
		 */
		public void setValueIsAdjusting(boolean selectionIsAdjusting) {
			if (isAdjusting != selectionIsAdjusting) {
				isAdjusting = selectionIsAdjusting;
				fireSelectionChanged();
			}
		}

		public boolean getValueIsAdjusting() {
			return isAdjusting;
		}

		/**
		 * Any value other than the three ListSelectionModel modes is rejected before the mode
		 * changes.
		 */
		public void setSelectionMode(int selectionMode) {
			if ((selectionMode != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) && 
					(selectionMode != ListSelectionModel.SINGLE_SELECTION) &&
					(selectionMode != ListSelectionModel.SINGLE_INTERVAL_SELECTION)) {
				throw new IllegalArgumentException("Invalid Selection Mode");
			}
			mode = selectionMode;
		}

		public int getSelectionMode() {
			return mode;
		}

		/**
		 * Selection listeners go into this model's own list, keyed by the shared static Class.
		 */
		public void addListSelectionListener(ListSelectionListener x) {
		    listeners.add(listSelectionListenerClass  == null ? 
					(listSelectionListenerClass = 
				classForName("javax.swing.event.ListSelectionListener")) : listSelectionListenerClass, x);		
		    }

		public void removeListSelectionListener(ListSelectionListener x) {
			listeners.remove(listSelectionListenerClass  == null ? 
					(listSelectionListenerClass = 
				classForName("javax.swing.event.ListSelectionListener")) : listSelectionListenerClass, x);				
		}

		/**
		 * Recomputed from the anchor object, so it gives -1 once that row has left the model.
		 */
		public int getAnchorSelectionIndex() {
			return tm.getRowIndex(anchor);
		}

		public int getLeadSelectionIndex() {
			return tm.getRowIndex(lead);
		}
		
		/**
		 * Changed objects are located at their current positions; those no longer in the model are
		 * skipped. Rows 2, 7 and 4 give an event for rows 2 to 7.
		 */
		private void fireSelectionChanged() {
		    if (changed.isEmpty()) return;
		    
			int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
			for (Iterator it = changed.iterator(); it.hasNext();) {
				Object rowObject = it.next();
				int sortedRowIndex = tm.getRowIndex(rowObject);
				if (sortedRowIndex >= 0) {
				    min = Math.min(min, sortedRowIndex);
				    max = Math.max(max, sortedRowIndex);	
				}			
			}
		    fireSelectionChanged(min, max);
		}

		/**
		 * One event is shared by all listeners. changed is kept while the selection is adjusting,
		 * so the range grows until adjusting ends.
		 */
		private void fireSelectionChanged(int firstIndex, int lastIndex) {
		    boolean isAdjusting = getValueIsAdjusting();      
		    Object[] listeners = this.listeners.getListenerList();
		    ListSelectionEvent e = null;
		    for (int i = listeners.length - 2; i >= 0; i -= 2) {
		    	if ( listeners[i] == (listSelectionListenerClass  == null ? (listSelectionListenerClass = 
	    					classForName("javax.swing.event.ListSelectionListener")) : listSelectionListenerClass)) {
		    		if (e == null) {
				        e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
		    		}
		    		((ListSelectionListener)listeners[i+1]).valueChanged(e);
		    	}
		    }
		    if (!isAdjusting) {
		    	changed.clear();
		    }
		}
	}

}
