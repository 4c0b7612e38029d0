package com.ti.nav.aat.view;

import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.ColumnResizeEvent;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavTable;
import com.ti.nav.view.ViewPortMarginListener;
import com.ti.util.Logger;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SizeSequence;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ViewPortTable extends NavTable implements NavAppView {

	/**
	 * Creates a new ViewPortTable using the specified <code>navId</code> as
	 * specified in NavProtocol, <code>tableModel</code> data model,
	 * <code>viewPortRow</code> specifies the number of rows of data to display
	 * in viewport, <code>viewPortColumn</code> specifies the number of columns
	 * of data to display in viewport, <code>leftMargin</code> specifies the
	 * number of fixed columns on the left, <code>rightMargin</code> specifies
	 * the number of fixed columns on the right, <code>topMargin</code> specifies
	 * the number of fixed rows on the top, and <code>bottomMargin</code>
	 * specifies the number of fixed rows on the bottom.
	 * 
	 * @param navId
	 *        the NavId of this "view"
	 * @param parentComponent
	 *        the parent view
	 * @param tableModel
	 *        the table data model
	 * @param viewPortRow
	 *        the number of rows of data to display in viewport
	 * @param viewPortColumn
	 *        the number of columns of data to display in viewport
	 * @param leftMargin
	 *        the number of columns to space on the left
	 * @param rightMargin
	 *        the number of columns to space on the right
	 * @param topMargin
	 *        the number of rows to space on the top
	 * @param bottomMargin
	 *        the number of rows to space on the bottom
	 */
	public ViewPortTable(String navId, NavAppView parentComponent, TableModel tableModel, int viewPortRow,
			int viewPortColumn, int leftMargin, int rightMargin, int topMargin, int bottomMargin) {

		super(navId, parentComponent);
		if (LOG.isDebugEnabled()) {
			LOG.debug("Creating ViewPortTable row:" + viewPortRow + " col:" + viewPortColumn + " left:" + leftMargin
					+ " right:" + rightMargin + " top:" + topMargin + " bottom:" + bottomMargin);
		}//end if...
		this.viewPortRow = viewPortRow;
		this.viewPortColumn = viewPortColumn;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
		this.parentComponent = parentComponent;
		setModel(tableModel);
		addKeyListener(new KeyHandler(this));
		setAutoscrolls(true);
		resources = getNavAppResources();
		frame = this.parentComponent.getNavAppFrame();
		initRowModel();

	}//end ViewPortTable()...


	/***********************************************************************
	 * Methods implementing the NavAppView interface...
	 **********************************************************************/

	/**
	 * Return the Container from which this NavAppView's operate. Uses the
	 * parentComponent to implement.
	 * 
	 * @return this NavAppView's Container
	 */
	public Container getNavAppContainer() {

		return parentComponent.getNavAppContainer();
	}//end getNavAppContainer()...


	/**
	 * Return the NavAppModel of this NavAppView, provides access to the
	 * NavAppResources of this NavAppView. From the parentComponent.
	 * 
	 * @return the NavModel
	 */
	public NavAppModel getNavAppModel() {

		return parentComponent.getNavAppModel();
	}//end getNavAppModel()...


	/**
	 * Return the NavAppFrame of this NavAppView, the frame in which this
	 * NavApp's "live". From parentComponent.
	 * 
	 * @return the NavAppFrame
	 * 
	 * @see NavAppFrame
	 */
	public NavAppFrame getNavAppFrame() {

		return parentComponent.getNavAppFrame();
	}//end getNavAppFrame()...


	/**
	 * Prime the table with a new TableModel...
	 * 
	 * @param tableModel
	 *        the model to prime (initialize) the table with
	 */
	public void setModel(TableModel tableModel) {

		super.setModel(tableModel);
	}//end setModel()...


	////TODO: Check into overriding the row height TABLE_ROW_HEIGHT
	//			algorithm...

	/**
	 * Update the SizeSequence to contain row heights, keeps all rows the same
	 * size...
	 */
	private void initRowModel() {

		// Every row gets full height here, so callers must hide rows again afterwards.
		rowModel = new SizeSequence(getRowCount());
		for (int i = 0; i < getRowCount(); i++) {
			rowModel.setSize(i, getRowHeight());
		}//end for...
	}//end initRowModel()...


	/**
	 * Initialize the table view port scroll counters...
	 */
	private void initTable() {

		if (LOG.isDebugEnabled()) {
			LOG.debug(getClass().getName() + ": " + "initTable() " + getModel().getColumnCount());
		}//end if...
		up = 0;
		// Rows beyond the viewport window at the bottom. With 20 rows, viewPortRow 10 and margins
		// 1 + 1, down is 8. It can be negative for small models; the loops and scroll guards then
		// do nothing.
		down = getModel().getRowCount() - viewPortRow - (bottomMargin + topMargin);
		left = 0;
		// With 30 columns, viewPortColumn 5 and margins 2 + 1, right is 22.
		right = getModel().getColumnCount() - viewPortColumn - (leftMargin + rightMargin);
	}//end initTable()...


	/**
	 * Resets the viewport scroll counters.
	 */
	public void hideViewPortColumns() {

		// Only the scroll counters change; no column width is touched.
		initTable();
	}//end hideViewPortColumns()...


	/**
	 * Query the viewport's ROW count...
	 * 
	 * @return number of rows assigned to the viewport
	 */
	public int getViewPortRow() {

		return viewPortRow;
	}//end getViewPortRow()...


	/**
	 * Query the viewport's COLUMN count...
	 * 
	 * @return number of columns assigned to the viewport
	 */
	public int getViewPortColumn() {

		return viewPortColumn;
	}//end getViewPortColumn()...


	/**
	 * Query the table's left margin (fixed columns on left side) ...
	 * 
	 * @return the number of fixed columns on the left side
	 */
	public int getLeftMargin() {

		return leftMargin;
	}//end getLeftMargin()...


	/**
	 * Query the table's right margin (fixed columns on right side) ...
	 * 
	 * @return the number of fixed columns on the right side
	 */
	public int getRightMargin() {

		return rightMargin;
	}//end getRightMargin()...


	/**
	 * Query the table's top margin (fixed rows on top) ...
	 * 
	 * @return the number of fixed rows on the top
	 */
	public int getTopMargin() {

		return topMargin;
	}//end getTopMargin()...


	/**
	 * Query the table's bottom margin (fixed rows on bottom) ...
	 * 
	 * @return the number of fixed rows on the bottom
	 */
	public int getBottomMargin() {

		return bottomMargin;
	}//end getBottomMargin()...


	/**
	 * Return the number of columns that display in the viewport.
	 * 
	 * @return the number of columns that display in the viewport
	 */
	public int getViewPortColumnCount() {

		// Counts every non-margin column, hidden or shown. With 30 columns and margins 2 + 1, this
		// is 27.
		return getColumnCount() - rightMargin - leftMargin;
	}//end getViewPortColumnCount()...


	/**
	 * Return the number of rows that display in the viewport.
	 * 
	 * @return the number of rows that display in the viewport
	 */
	public int getViewPortRowCount() {

		return getRowCount() - topMargin - bottomMargin;
	}//end getViewPortRowCount()...


	/**
	 * Setter for the number of rows that will display in the viewport.
	 * 
	 * @param height
	 *        the viewport height in pixels
	 */
	public void setViewPortRow(int height) {

		int[] focus = getSelectedRows();
		viewPortRow = getVisibleRowCount(height) - topMargin - bottomMargin;
		if (viewPortRow < 0) {
			viewPortRow = 0;
		}
		// Order matters here. initRowModel() restores every row to full height, initTable()
		// recomputes down from the new viewPortRow, and only then are the rows past the window
		// hidden again. Since up is reset to 0, the window starts at the first data row.
		initRowModel();
		initTable();
		for (int i = 0; i < down; i++) {
			int row = topMargin + viewPortRow + i;
			hideRow(row);
		}//end for...
		for (int i = 0; i < focus.length; i++) {
		}//end for...
	}//end setViewPortRow()...


	/**
	 * Setter for the number of columns that will display in the viewport.
	 * 
	 * @param width
	 *        the viewport width in pixels
	 */
	public void setViewPortColumn(int width) {

		int[] focus = getSelectedRows();
		viewPortColumn = getVisibleColumnCount(width);
		// right must be recomputed from the new viewPortColumn before the hide loop uses it. All
		// data columns are first shown at default width, then those past the window are hidden.
		initTable();
		int viewElement = getColumnCount() - leftMargin - rightMargin;
		for (int i = 0; i < viewElement; i++) {
			showColumn(i + leftMargin);
		}//end for...
		for (int i = 0; i < right; i++) {
			int col = leftMargin + viewPortColumn + i;
			if (LOG.isDebugEnabled()) {
				LOG.debug("leftMargin:" + leftMargin + " viewPortColumn:" + viewPortColumn + " i:" + i + " = " + col);
			}//end if...
			hideColumn(col);
		}//end for...
		for (int i = 0; i < focus.length; i++) {
		}//end for...
	}//end setViewPortColumn()...


	/**
	 * Return number of rows that display in the viewport.
	 * 
	 * @param height
	 *        of the viewport in pixels
	 * 
	 * @return number of rows to display in the viewport
	 */
	private int getVisibleRowCount(int height) {

		// TABLE_ROW_HEIGHT is only ever assigned positive values, so this never divides by zero.
		// With height 320 and row height 16, visibleRows is 20. With 15 rows, numOfEmptyRow
		// becomes 5 and 25 is returned.
		int visibleRows = height / TABLE_ROW_HEIGHT;
		int rowCount = getRowCount();
		if (visibleRows > rowCount) {
			numOfEmptyRow = (visibleRows - rowCount);
			return (visibleRows + numOfEmptyRow);
		}
		else {
			numOfEmptyRow = 0;
			return visibleRows;
		}
	}//end getVisibleRowCount()...


	/**
	 * Return number of columns that display in the viewport.
	 * 
	 * @param width
	 *        of the viewport in pixels
	 * 
	 * @return number of columns to display in the viewport
	 */
	private int getVisibleColumnCount(int width) {

		int leftMarginWidth = 0;
		int rightMarginWidth = 0;
		// Each left-margin column counts at most 125 pixels toward the used width, while
		// right-margin columns count at full width. Left widths 200 and 80 count as 205.
		int columnMin = 125;
		int columnCount = getColumnCount();
		TableColumnModel columnModel = getColumnModel();
		TableColumn col = null;
		for (int i = 0; i < leftMargin; i++) {
			col = columnModel.getColumn(i);
			if (col.getWidth() > columnMin) {
				leftMarginWidth += columnMin;
			}
			else {
				leftMarginWidth += col.getWidth();
			}//end if...else...
		}//end for...
		for (int i = columnCount - 1; i >= columnCount - rightMargin; i--) {
			col = columnModel.getColumn(i);
			rightMarginWidth += col.getWidth();
		}//end for...
		int usableSpace = width - leftMarginWidth - rightMarginWidth;
		int possibleColumn = usableSpace / TABLE_COLUMN_WIDTH;
		// At least one column is always returned, even when the margins use up all the width. With
		// width 400 and margins of 205 and 60, 135 / 55 gives 2.
		int visibleColumns = Math.max(1, possibleColumn);
		if (LOG.isDebugEnabled()) {
			LOG.debug("VisibleItemCount: " + visibleColumns);
		}//end if...
		return visibleColumns;
	}//end getVisibleColumnCount()...


	/**
	 * Update the table data...
	 * 
	 * @param value
	 *        the object to set
	 * @param row
	 *        the row to set
	 * @param col
	 *        the column to set
	 */
	public void setValueAt(final Object value, final int row, final int col) {

		// The wait cursor and status text are set now. The write runs later on the event queue,
		// and the Runnable restores the cursor afterwards.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		frame.setStatusBarText(resources.getString("Status", "Calculating..."));

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The current value is read from the model directly, so a hidden column is not
				// masked to null as it is by getValueAt().
				Object val = getModel().getValueAt(row, col);
				if (val instanceof String) {
					// When the current value is a single uppercase character, the new value is
					// uppercased. Here value must be a String, or the cast throws
					// ClassCastException.
					if (((String) val).length() == 1) {
						if (((String) val).toUpperCase().equals(val)) {
							ViewPortTable.super.setValueAt(((String) value).toUpperCase(), row, col);
						}
						else {
							ViewPortTable.super.setValueAt(((String) value), row, col);
						}//end if...else
					}
					else {
						ViewPortTable.super.setValueAt(value, row, col);
					}//end if...else
				}
				else {
					ViewPortTable.super.setValueAt(value, row, col);
				}//end if...else
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				frame.setStatusBarText(resources.getString("Done", "Done"));
			}//end run()...
		});
	}//end setValueAt()...


	/**
	 * Return the value at row, column. If querying a hidden column, will return
	 * null. For cases where the value was null, this method will also return
	 * null and there it may be impossible to distinguish hidden from null.
	 * 
	 * @return the value
	 * @param row
	 *        the row to query
	 * @param column
	 *        the column to query
	 */
	public Object getValueAt(int row, int column) {

		if (!isHidden(column)) {
			return super.getValueAt(row, column);
		}
		return null;
	}//end getValueAt()...


	/**
	 * Tests to see if the column has been hidden...we hide columns in the
	 * TableColumnModel by setting their widths to 0.
	 * 
	 * @param column
	 *        the column to check
	 * 
	 * @return true if the column has been zapped and is hidden (width is 0).
	 */
	boolean isHidden(int column) {

		// A width of 0 is the only marker of a hidden column. The index is a view index.
		TableColumn col = getColumnModel().getColumn(column);
		return col.getWidth() == 0;
	}//end isHidden()...


	/**
	 * Scrolls the viewport up by one row.
	 */
	public void scrollUp() {

		stopEditing();
		// With topMargin 1, up 3 and viewPortRow 10, the window is rows 4..13. Row 3 is shown and
		// row 13 is hidden.
		int show = topMargin + up - 1;
		int hide = topMargin + up + viewPortRow - 1;
		if (up > 0) {
			showRow(show);
			hideRow(hide);
			up--;
			down++;
		}
	}//end scrollUp()...


	/**
	 * Scrolls the viewport down by one row.
	 */
	public void scrollDown() {

		stopEditing();
		// With topMargin 1, up 0 and viewPortRow 10, row 11 is shown and row 1 is hidden.
		int show = topMargin + up + viewPortRow;
		int hide = topMargin + up;

		if (down > 0) {
			showRow(show);
			hideRow(hide);
			down--;
			up++;
		}//end if...
	}//end scrollDown()...


	/**
	 * Scrolls the viewport left by one column.
	 */
	public void scrollLeft() {

		stopEditing();
		int show = leftMargin + left - 1;
		int hide = leftMargin + left + viewPortColumn - 1;
		if (left > 0) {
			// showColumn() must run before hideColumn(). The width copy reads the column at index
			// hide, which becomes 0 once it is hidden. With leftMargin 2, left 3 and
			// viewPortColumn 4, show is 4 and hide is 8. Columns 4..7 take the widths of 5..8, so
			// each width stays with its screen slot.
			showColumn(show, LEFT);
			hideColumn(hide);
			left--;
			right++;
		}//end if...
	}//end scrollLeft()...


	/**
	 * Scrolls the viewport right by one column.
	 */
	public void scrollRight() {

		stopEditing();
		int show = leftMargin + left + viewPortColumn;
		int hide = leftMargin + left;
		if (right > 0) {
			// Same ordering as scrollLeft(). With leftMargin 2, left 0 and viewPortColumn 4, show
			// is 6 and hide is 2. Columns 6, 5, 4 and 3 take the widths of 5, 4, 3 and 2.
			showColumn(show, RIGHT);
			hideColumn(hide);
			right--;
			left++;
		}//end if...
	}//end scrollRight()...


	/**
	 * Show a particular row within the viewport.
	 * 
	 * @param rowNum
	 *        the row to show
	 */
	public void showRow(int rowNum) {

		setRowHeight(rowNum, getRowHeight());
	}//end showRow()...


	/**
	 * Hide a particular row in the viewport.
	 * 
	 * @param rowNum
	 *        the row to hide
	 */
	public void hideRow(int rowNum) {

		setRowHeight(rowNum, 0);
	}//end hideRow()...


	/**
	 * Show a particular column based on the direction (left or right, in viewport).
	 * 
	 * @param columnNum
	 *        the column to show
	 * @param location
	 *        ViewPortTable.RIGHT or ViewPortTable.LEFT...
	 */
	public void showColumn(int columnNum, int location) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("showing column: " + columnNum);
		}//end if...
		TableColumn prevCol = null;
		TableColumn nextCol = null;
		TableColumn col = getColumnModel().getColumn(columnNum);
		TableColumnModel tcm = getColumnModel();
		if (location == RIGHT) {
			// Walks downward from the new column so each source width is read before that column
			// is itself overwritten.
			for (int i = 0; i < viewPortColumn; i++) {
				if (columnNum - i - 1 >= 0) {
					prevCol = tcm.getColumn(columnNum - i - 1);
					col = tcm.getColumn(columnNum - i);
					setColumnWidth(col, prevCol);
				}//end if...
			}//end for...
		}//end if...

		if (location == LEFT) {
			// Walks upward for the same reason. A location other than LEFT or RIGHT copies
			// nothing.
			for (int i = 0; i < viewPortColumn; i++) {
				if (columnNum + i + 1 < getColumnCount()) {
					nextCol = tcm.getColumn(columnNum + i + 1);
					col = tcm.getColumn(columnNum + i);
					setColumnWidth(col, nextCol);
				}//end if...
			}//end for...
		}//end if...
	}//end showColumn()...


	/**
	 * Copies the width settings of the source column to the target column.
	 * 
	 * @param targetCol
	 *        the target column
	 * @param sourceCol
	 *        the width comes from this column
	 */
	private void setColumnWidth(TableColumn targetCol, TableColumn sourceCol) {

		// Max is copied first because TableColumn clamps width and preferred width into min..max.
		// A hidden target still has max 0, so copying the width first would be clamped back to 0.
		if (targetCol.getMaxWidth() != sourceCol.getMaxWidth()) {
			targetCol.setMaxWidth(sourceCol.getMaxWidth());
		}//end if...
		if (targetCol.getMinWidth() != sourceCol.getMinWidth()) {
			targetCol.setMinWidth(sourceCol.getMinWidth());
		}//end if...
		if (targetCol.getPreferredWidth() != sourceCol.getPreferredWidth()) {
			targetCol.setPreferredWidth(sourceCol.getPreferredWidth());
		}//end if...
		if (targetCol.getWidth() != sourceCol.getWidth()) {
			targetCol.setWidth(sourceCol.getWidth());
		}//end if...
		// if targetCol was hidden, it is no longer resizable, so set it to
		// resizable...
		targetCol.setResizable(true);
	}//end setColumnWidth()...


	/**
	 * Show a particular column. The column gets the default column width, an
	 * unbounded maximum width and is made resizable.
	 * 
	 * @param columnNum
	 *        the column to show
	 */
	public void showColumn(int columnNum) {

		TableColumn col = getColumnModel().getColumn(columnNum);
		// Max is raised before the widths are set for the same clamping reason: a hidden column
		// still has max 0. Unlike hideColumn(), there is no range check here.
		col.setMaxWidth(Integer.MAX_VALUE);
		col.setMinWidth(0);
		col.setWidth(TABLE_COLUMN_WIDTH);
		col.setPreferredWidth(TABLE_COLUMN_WIDTH);
		col.setResizable(true);
	}//end showColumn()...


	/**
	 * Hide a particular column. All of the column's widths are set to 0,
	 * hidden columns will no longer be resizable.
	 * 
	 * @param columnNum
	 *        the column to hide
	 */
	public void hideColumn(int columnNum) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("hiding column: " + columnNum);
		}//end if...
		// Indexes outside the column model are ignored.
		if (columnNum < getColumnCount() && columnNum >= 0) {
			TableColumn col = getColumnModel().getColumn(columnNum);
			col.setPreferredWidth(0);
			col.setWidth(0);
			col.setMinWidth(0);
			col.setMaxWidth(0);
			col.setResizable(false);
		}//end if...
	}//end hideColumn()...


	/**
	 * Cancel editing of the current cell, if any.
	 */
	public void stopEditing() {

		// Cancels rather than commits, so an unsaved edit is lost whenever the viewport scrolls.
		TableCellEditor tce = getCellEditor();
		if (tce != null) {
			tce.cancelCellEditing();
		}//end if...
	}//end stopEditing()...


	/**
	 * Returns the model used to store row heights.
	 * 
	 * @return the row model
	 */
	public SizeSequence getRowModel() {

		return rowModel;
	}//end getRowModel()...


	/**
	 * Return the total number of rows that are hidden from view.
	 * 
	 * @return the rows hidden from view
	 */
	public int getNumberOfRowHidden() {

		return up + down;
	}//end getNumberOfRowHidden()...


	/**
	 * Return the total number of columns that are hidden from view.
	 * 
	 * @return the columns hidden from view
	 */
	public int getNumberOfColumnHidden() {

		return left + right;
	}//end getNumberOfColumnHidden()...


	/**
	 * Returns the height of a table row, in pixels.
	 * 
	 * @param row
	 *        the row index
	 * 
	 * @return the height in pixels of the specified row
	 * 
	 * @see JTable#setRowHeight
	 */
	public int getRowHeight(int row) {

		// Lets row heights be queried before the row model has been built.
		if (rowModel == null) {
			initRowModel();
		}//end if...
		return rowModel.getSize(row);
	}//end getRowHeight()...


	/**
	 * Setter for the table rowHeight property, and table row models.
	 * 
	 * @param rowHeight
	 *        the row height
	 * 
	 * @see JTable#getRowHeight
	 */
	public void setRowHeight(int rowHeight) {

		int old = this.rowHeight;
		this.rowHeight = rowHeight;
		if (rowHeight > 0) {
			// TABLE_ROW_HEIGHT is static, so any instance setting a positive height changes the
			// row count computed by every ViewPortTable.
			TABLE_ROW_HEIGHT = rowHeight;
		}//end if...
		// Update row model
		if (rowModel == null) {
			// Only rows with a nonzero size are updated, so hidden rows stay hidden when the row
			// height changes.
			initRowModel();
		}//end if...
		for (int i = 0; i < getRowCount(); i++) {
			if (rowModel.getSize(i) != 0) {
				rowModel.setSize(i, getRowHeight());
			}//end if...
		}//end for...
		resizeAndRepaint();
		firePropertyChange("rowHeight", old, rowHeight);
	}//end setRowHeight()...


	/**
	 * Setter for this table's row height.
	 * 
	 * @see JTable#setRowHeight
	 */
	public void setRowHeight(int row, int rowHeight) {

		// A height of 0 hides the row. A positive height also replaces the shared
		// TABLE_ROW_HEIGHT.
		getRowModel().setSize(row, rowHeight);
		if (rowHeight > 0) {
			TABLE_ROW_HEIGHT = rowHeight;
		}//end if...
		resizeAndRepaint();
	}//end setRowHeight()...


	/**
	 * Overriding JTable.getCellRect() to support variable heights.
	 * 
	 * @see JTable.getCellRect()
	 */
	public java.awt.Rectangle getCellRect(int row, int column, boolean includeSpacing) {

		Rectangle rect = new Rectangle();
		boolean valid = true;
		if (row < 0)
			valid = false;
		else if (row >= getRowCount()) {
			rect.y = getHeight();
			valid = false;
		}
		else {
			// The y position comes from the SizeSequence, so zero-height hidden rows take no
			// space. With heights 16, 0 and 16, row 2 starts at y 16. Hidden columns likewise add
			// 0 to x.
			rect.height = getRowHeight(row);
			rect.y = (rowModel == null ? row * rect.height : rowModel.getPosition(row));
		}//end if...
		if (column < 0)
			valid = false;
		else if (column >= getModel().getColumnCount()) {
			rect.x = getWidth();
			valid = false;
		}
		else {
			TableColumnModel cm = getColumnModel();
			for (int i = 0; i < column; i++) {
				rect.x += cm.getColumn(i).getWidth();
			}
			rect.width = cm.getColumn(column).getWidth();
		}//end if...
		if (valid && !includeSpacing) {
			int rm = getRowMargin();
			int cm = getColumnModel().getColumnMargin();
			rect.setBounds(rect.x + cm / 2, rect.y + rm / 2, rect.width - cm, rect.height - rm);
		}//end if...
		return rect;
	}//end getCellRect()...


	/**
	 * @see javax.swing.JTable#rowAtPoint(java.awt.Point)
	 */
	public int rowAtPoint(Point point) {

		int y = point.y;
		// getIndex() maps a pixel to a row while skipping zero-height rows. A y past the last row
		// yields the row count, which is turned into -1.
		int result = (rowModel == null) ? y / getRowHeight() : rowModel.getIndex(y);
		if (result < 0) {
			return -1;
		}
		else if (result >= getRowCount()) {
			return -1;
		}
		else {
			return result;
		}//end if...
	}//end rowAtPoint()...


	/**
	 * Overriding JTable.tableChanged() to support variable heights. Still does
	 * not handle insertion/deletion/move of columns well.
	 * 
	 * @param e
	 *        the TableModelEvent
	 * 
	 * @see JTable.tableChanged()
	 * @see SizeSequence#insertEntries(int, int, int)
	 * @see SizeSequence#removeEntries(int, int)
	 */
	public void tableChanged(TableModelEvent e) {

		final int rowSelected = getSelectedRow();
		if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			// The whole thing changed
			initRowModel();
			if (getAutoCreateColumnsFromModel()) {
				// This will effect invalidation of the JTable and JTableHeader...
				createDefaultColumnsFromModel();
				return;
			}//end if...
			resizeAndRepaint();
			return;
		}//end if...

		if (rowModel != null) {
			repaint();
		}//end if...
		if (e.getType() == TableModelEvent.INSERT) {
			tableRowsInserted(e);
			return;
		}//end if...
		if (e.getType() == TableModelEvent.DELETE) {
			tableRowsDeleted(e);
			return;
		}//end if...
		int modelColumn = e.getColumn();
		int start = e.getFirstRow();
		int end = e.getLastRow();
		Rectangle dirtyRegion;
		if (modelColumn == TableModelEvent.ALL_COLUMNS) {
			// 1 or more rows changed
			dirtyRegion = new Rectangle(0, start * getRowHeight(), getColumnModel().getTotalColumnWidth(), 0);
		}
		else {
			// A cell or column of cells has changed.
			// Unlike the rest of the methods in the JTable, the TableModelEvent
			// uses the coordinate system of the model instead of the view.
			// This is the only place in the JTable where this "reverse mapping"
			// is used.
			int column = convertColumnIndexToView(modelColumn);
			dirtyRegion = getCellRect(start, column, false);
		}//end if...
		// Now adjust the height of the dirty region according to the value of the
		// "end" parameter.
		// Check for Integer.MAX_VALUE as this will cause an overflow.
		if (end != Integer.MAX_VALUE) {
			dirtyRegion.height = (end - start + 1) * getRowHeight();
			repaint(dirtyRegion.x, dirtyRegion.y, dirtyRegion.width, dirtyRegion.height);
		}//end if...
		else {
			// The row model is rebuilt only when the row count differs, so hidden rows survive a
			// full-data update of the same size.
			if (rowModel == null || rowModel.getSizes().length != getRowCount()) {
				initRowModel();
			}//end if...
			resizeAndRepaint();
		}//end if...
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				if (alwaysSelectFirstDataRow) {
					// Table was empty and now has data, or
					// table was not empty but selection went away.
					if (rowSelected == -1 || getSelectedRow() == -1) {
						if (getRowCount() > (topMargin + bottomMargin)) {
							// The selection is not restored here.
							if (getSelectedRow() < 0 && rowSelected == -1) {
							}//end if...
						}//end if...
					}//end if...
				}//end if...
			}//end run()...
		});
	}//end tableChanged()...


	/**
	 * Special handling for inserting new rows into a table model.
	 * 
	 * @param e
	 *        the TableModelEvent
	 */
	private void tableRowsInserted(TableModelEvent e) {

		int start = e.getFirstRow();
		int end = e.getLastRow();
		// Negative bounds are treated as the first and last row. Inserting rows 5..7 adds 3
		// full-height entries and shifts the later selection indices.
		if (start < 0) {
			start = 0;
		}//end if...
		if (end < 0) {
			end = getRowCount() - 1;
		}//end if...
		int length = end - start + 1;
		selectionModel.insertIndexInterval(start, length, true);
		if (rowModel != null) {
			rowModel.insertEntries(start, length, getRowHeight());
		}//end if...
		int rh = getRowHeight();
		Rectangle drawRect = new Rectangle(0, start * rh, getColumnModel().getTotalColumnWidth(), (getRowCount() - start) * rh);
		revalidate();
		repaint(drawRect);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				if (alwaysSelectFirstDataRow && getSelectedRow() == -1) {
					// The first row is not selected here.
					if (getRowCount() > (topMargin + bottomMargin)) {
					}//end if...
					;
				}//end if...
			}//end run()...
		});
	}//end tableRowsInserted()...


	/**
	 * Special handling for removing rows from a table model.
	 * 
	 * @param e
	 *        the TableModelEvent
	 */
	private void tableRowsDeleted(TableModelEvent e) {

		int start = e.getFirstRow();
		int end = e.getLastRow();
		if (start < 0) {
			start = 0;
		}//end if...
		if (end < 0) {
			end = getRowCount() - 1;
		}//end if...
		int deletedCount = end - start + 1;
		// The model has already shrunk, so the deleted count is added back to repaint the old
		// extent. With 10 rows left after deleting 3, the repaint covers 13 rows.
		int previousRowCount = getRowCount() + deletedCount;
		// removeIndexInterval() takes inclusive bounds, while removeEntries() takes a count.
		selectionModel.removeIndexInterval(start, end);
		if (rowModel != null) {
			rowModel.removeEntries(start, deletedCount);
		}//end if...
		int rh = getRowHeight();
		Rectangle drawRect = new Rectangle(0, start * rh, getColumnModel().getTotalColumnWidth(), (previousRowCount - start) * rh);
		revalidate();
		repaint(drawRect);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				if (alwaysSelectFirstDataRow && getSelectedRow() == -1) {
					// The first row is not selected here.
					if (getRowCount() > (topMargin + bottomMargin)) {
					}//end if...
					;
				}//end if...
			}//end run()...
		});
	}//end tableRowsDeleted()...


	/**
	 * Yields the location for the tip to appear. The tip keeps its position
	 * while the mouse stays over the same cell.
	 */
	public Point getToolTipLocation(MouseEvent event) {

		Point point = event.getPoint();
		int row = rowAtPoint(point);
		int column = columnAtPoint(point);
		// The tip position is only updated when the mouse enters another cell. It sits 10 pixels
		// right of and 20 pixels below the first point seen in that cell.
		if ((row != __toolTipRow) || (column != __toolTipColumn)) {
			__toolTipRow = row;
			__toolTipColumn = column;
			__toolTipX = (int) point.getX();
			__toolTipY = (int) point.getY();
		}//end if...
		return new Point(__toolTipX + 10, __toolTipY + 20);
	}//end getToolTipLocation()...


	/**
	 * Overriding JTable.removeEditor() because for most cases we don't care about the editing value.
	 * 
	 * @see javax.swing.JTable#removeEditor()
	 */
	public void removeEditor() {

		// The editor must be fetched before super.removeEditor() clears it. Cancelling afterwards
		// discards the edited value once the table is no longer listening, so removeEditor() is
		// not re-entered.
		TableCellEditor editor = getCellEditor();
		super.removeEditor();
		if (editor != null) {
			editor.cancelCellEditing();
		}//end if...
		// Give the focus to the table. Before adding the focus request the
		// focus belongs to the editor's control.
		requestFocus();
	}//end removeEditor()...


	/**
	 * Key handling class for shift up/down arrow (row selections)...
	 */
	static class KeyHandler extends KeyAdapter {

		/**
		 * @param table
		 *        the table whose row selection is extended
		 */
		KeyHandler(ViewPortTable table) {

			// Remember counts of key presses
			this.table = table;
			upCount = 0;
			downCount = 0;
			anchor = 0;
		}//end KeyHandler...


		/**
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e) {

			int key = e.getKeyCode();
			if (key == KeyEvent.VK_DOWN && e.isShiftDown()) {
				++downCount;
				upCount = 0;
				anchor = table.getSelectionModel().getAnchorSelectionIndex();
				// The selection is clamped at the last row. With anchor 4 in 20 rows, the end
				// stops at 19 however often Down is pressed.
				if (downCount + anchor >= table.getRowCount() - 1) {
					downCount = table.getRowCount() - anchor - 1;
				}//end if...
				table.getSelectionModel().setSelectionInterval(anchor, anchor + downCount);
			}//end if...
			if (key == KeyEvent.VK_UP && e.isShiftDown()) {
				++upCount;
				downCount = 0;
				anchor = table.getSelectionModel().getAnchorSelectionIndex();
				// Keeps the selection start at 0 or above. With anchor 2, five presses select rows
				// 0..2.
				if (upCount > anchor) {
					upCount = anchor;
				}//end if...
				table.getSelectionModel().setSelectionInterval(anchor, anchor - upCount);
			}//end if...
		}//end keyPressed()...


		/**
		 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
		 */
		public void keyReleased(KeyEvent e) {

			// Counts run from the moment Shift is pressed, so releasing Shift starts a new
			// extension.
			if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
				downCount = 0;
				upCount = 0;
			}//end if...
		}//end keyReleased()...


		int upCount;
		int downCount;
		int anchor;
		private final ViewPortTable table;
	}//end class KeyHandler...


	// Table column resize listeners support
	
	/**
	 * Adds a <code>ViewPortMarginListener</code> to this component.
	 * 
	 * @param listener
	 *        The ViewPortMarginListener to add
	 */
	public void addViewPortMarginListener(ViewPortMarginListener listener) {

		listeners.add(listener);
	}//end addViewPortMarginListener()...


	/**
	 * Removes a <code>ViewPortMarginListener</code> from this component.
	 * 
	 * @param listener
	 *        The ViewPortMarginListener to remove
	 */
	public void removeViewPortMarginListener(ViewPortMarginListener listener) {

		listeners.remove(listener);
	}//end removeViewPortMarginListener()...


	/**
	 * Fires a column was resized event, telling registered clients that the
	 * margin may have changed.
	 * 
	 * @param col
	 *        the column that was resized
	 */
	public void fireViewPortMarginChanged(TableColumn col) {

		Iterator it = listeners.iterator();
		while (it.hasNext()) {
			((ViewPortMarginListener) it.next()).marginChanged(new ColumnResizeEvent(this, col.getModelIndex(), col));
		}//end while...
	}//end fireViewPortMarginChanged()...


	/**
	 * Lays out the table and then notifies the margin listeners about the
	 * column being resized, if any.
	 */
	public void doLayout() {

		// getResizingColumn() is read before layout. The event fires afterwards so listeners see
		// the final widths.
		TableColumn resizingColumn = getTableHeader().getResizingColumn();
		super.doLayout();
		// We want to fire the event after the column width calculations have finished
		if (resizingColumn != null) {
			fireViewPortMarginChanged(resizingColumn);
		}//end if...
	}//end doLayout()...


	List listeners = new ArrayList();
	int __toolTipRow = -1;
	int __toolTipColumn = -1;
	int __toolTipX = 0;
	int __toolTipY = 0;
	/**
	 * Invariant: up and down count the data rows hidden above and below the viewport, and left and
	 * right count the data columns hidden to its left and right. Each scroll step moves exactly
	 * one from one side to the other, so up + down and left + right stay fixed until initTable()
	 * resets them.
	 */
	public int up, down, left, right; // used for knowing the scroll area for the Viewport
	private int topMargin, bottomMargin, leftMargin, rightMargin;
	public int viewPortRow, viewPortColumn;
	private int numOfEmptyRow;
	/**
	 * Shared by all instances and replaced by setRowHeight().
	 */
	private static int TABLE_ROW_HEIGHT = 16;
	private static int TABLE_COLUMN_WIDTH = 55;
	/**
	 * Direction codes accepted by showColumn(int, int).
	 */
	private static int LEFT = 1;
	private static int RIGHT = 2;
	private SizeSequence rowModel;
	private boolean alwaysSelectFirstDataRow = true;
	private static final Logger LOG = Logger.getInstance(ViewPortTable.class);
	private NavAppView parentComponent;
	private NavAppResources resources;
	private NavAppFrame frame;
}//end class ViewPortTable...
