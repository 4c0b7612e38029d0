package com.ti.eps.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** Table that can be printed as a {@link ReportComponent}, split across pages by rows.
 *  See {@link JTable} docs for more info.
 */
public class ReportTable extends JTable implements ReportComponent {
    private ReportTableCellRenderer reportTableCellRenderer;
    private boolean showTableHeader = true;
    static Class reportTableClass;
    /**
     * The static field is still null here, so the class is resolved by name and cached before its
     * name is used for the logger.
     */
    private static final Logger LOG = Logger.getLogger(reportTableClass == null ? (reportTableClass = loadClass("com.ti.eps.report.ReportTable")).getName() : reportTableClass.getName());
    private Dimension printAreaInitial;

    public ReportTable(TableModel model) {
        this(model, null);
    }

    /**
     * Creates the table for the given model. All cells and the table header are rendered
     * with the given renderer, or with a new {@link ReportTableCellRenderer} if it is null.
     * Sets the AutoResizeMode property to AUTO_RESIZE_ALL_COLUMNS mode, disables table grid painting
     * and sets the table header background to white.
     * @param dm the data model for this table
     * @param reportTableCellRenderer custom cell renderer, may be null.
     * @see ReportTableCellRenderer */
    public ReportTable(TableModel dm, ReportTableCellRenderer reportTableCellRenderer) {
        super(dm);
        this.reportTableCellRenderer = reportTableCellRenderer != null
            ? reportTableCellRenderer : new ReportTableCellRenderer();
        // The header shares the cell renderer, which is called with row -1 for header cells and
        // paints them light gray.
        tableHeader.setDefaultRenderer((ReportTableCellRenderer)this.reportTableCellRenderer);
        tableHeader.setBackground(Color.WHITE);
        setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
        setShowGrid(false);
    }

    /** Redefined. After the call, this table is no longer registered
     * as a {@link javax.swing.event.TableModelListener} of the model.
     */
    @Override
	public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        // JTable's constructor also goes through this override, so the table never listens to any
        // model. Model changes only show up after setRowHeights or a new layout.
        dataModel.removeTableModelListener(this);
    }

    /** Sets whether JTableHeader should be printed on printing the table */
    public void setTableHeaderVisible(boolean show) {
        showTableHeader = show;
    }

    /** Gets whether JTableHeader will be printed on printing the table */
    public boolean isTableHeaderVisible() {
        return showTableHeader;
    }

    /** Sets the row height for each row in the table to the optimized value
     *  in order to have all required information in every cell displayed.
     * @see #getPreferredRowHeight(int)*/
    public void setRowHeights() {
        TableModel model = getModel();
        int numRows = model.getRowCount();

        for (int row = 0; row < numRows; row++) {
            int rowHeight = getPreferredRowHeight(row);
            setRowHeight(row, rowHeight);
        }
    }

    /** Sets heights of rows with the preferredHeight lower than maxHeight
     * to the preferredHeight, sets the others to maxHeight
     * @param maxHeight the maximum height of a row.*/
    public void setRowHeights(final int maxHeight) {
        TableModel model = getModel();
        int numRows = model.getRowCount();

        for (int row = 0; row < numRows; row++) {
            int rowHeight = getPreferredRowHeight(row);

            // Rows at or above the limit are capped. For example, with maxHeight 604, a preferred
            // height of 700 becomes 604.
            if (rowHeight < maxHeight) {
                setRowHeight(row, rowHeight);
            } else {
                setRowHeight(row, maxHeight);
            }
        }
    }

    /** Computes the preferred height for row specified by the row param.
     *  Each cell of the row is rendered to compute its height.
     */
    public int getPreferredRowHeight(int row) {
        int rowHeight = 0;
        int numCols = getColumnCount();

        Dimension cellSpacing = getIntercellSpacing();
        Insets insets = getInsets();
        // The starting value is the default row height plus spacing and insets, so a row is never
        // shorter than that, even when every cell is small.
        rowHeight = getRowHeight() + cellSpacing.height + insets.top
            + insets.bottom;

        TableColumnModel colModel = getColumnModel();
        TableModel model = getModel();

        // Go thru each column to determine the preferred heights of the
        // cells in the row
        for (int col = 0; col < numCols; col++) {
            // Get the column width
            int width = colModel.getColumn(col).getWidth();
            // Subtract the insets, the spacing and a margin of 4 from the column width
            width = width - insets.left - insets.right - cellSpacing.width - 4;

            // Get the renderer, value and renderer component
            TableCellRenderer rend = getCellRenderer(row, col);
            Object value = model.getValueAt(row, col);
            // getCellRenderer always returns the shared ReportTableCellRenderer, which returns
            // itself. This prepares its content for this cell before it is measured.
            JComponent comp = (JComponent) rend.getTableCellRendererComponent(
                this, value, false, false, row, col);

            // Render the value and determine the height for this cell.
            // Adjust the rowHeight if this cell is higher than all prior
            if (comp instanceof ReportTableCellRenderer) {
                ReportTableCellRenderer rtcr = (ReportTableCellRenderer) comp;
                int prefHeight = rtcr.getPreferredHeight(width);
                prefHeight += cellSpacing.height + insets.top + insets.bottom;
                rowHeight = Math.max(rowHeight, prefHeight);
            }
        }

        return rowHeight;
    }

    /**
     * Returns the internal {@link ReportTableCellRenderer} for every column class.
     * @param columnClass column class for which the default renderer should be returned, is ignored.
     * @return the default renderer
     */
    @Override
	public TableCellRenderer getDefaultRenderer(Class columnClass) {
        // A single renderer instance serves every column, so its content and background are reset
        // for each cell by prepareCellRenderer.
        return reportTableCellRenderer;
    }

    /**
     * Simply returns internal cell renderer ({@link ReportTableCellRenderer})
     * @param row row of the cell being rendered
     * @param column column of the cell being rendered
     * @return internal cell renderer
     * @see #getDefaultRenderer
     */
    @Override
	public TableCellRenderer getCellRenderer(int row, int column) {
        return reportTableCellRenderer;
    }

    /** Computes the row from which the next page starts.
     *  A null offset means the first row.
     *  @param pageFormat PageFormat of this page
     *  @param offset the offset, at which component will be printed.
     *  For more details see the {@link ReportComponent} documentation.
     *  For the exact meaning of offset refer to {@link ReportTable#printReport}
     *  @return Offset for the next page, which can be passed to 
     *  {@link ReportTable#printReport}, or null if no rows remain
     *  @param printArea the area available for print.
     *  Will be modified according to the part of this component actually occupied.
     *  @see ReportTable#printReport
     *  @see ReportComponent#getNextPageOffset */
    public Object getNextPageOffset(PageFormat pageFormat, Object offset, Dimension printArea) {
        // The offset is an Integer row index.
        int compOffsetRow = offset != null ? ((Integer) offset).intValue() : 0;
        int nextOffsetRow = compOffsetRow;
        int numRows = getRowCount();
        // Share the printArea's initial width with the table.
        Dimension prefSize = getPreferredSize();
        // The table is given the print area's width, and sizeColumnsToFit(-1) then spreads that
        // width over all columns.
        prefSize.width = printArea.width;
        setSize(prefSize);
        sizeColumnsToFit(-1);

        // Set the row heights.
        // Set maximum height to fit the row to the page height - margins
        // - maximum header height
        setRowHeights((int) (pageFormat.getImageableHeight() - 60 - 36));
        // The height is re-read because the row heights have just changed.
        setSize(prefSize.width, getPreferredSize().height);
        // Share the width with the tableHeader.
        // Use width of the table in case heights have changed.
        int tableWidth = getWidth();
        if (LOG.isLoggable(Level.FINE)) {
            LOG.fine("Table size width:" + tableWidth);
        }

        JTableHeader th = getTableHeader();
        prefSize.height = th.getPreferredSize().height;
        // The header gets the table's width so its columns line up with the printed rows.
        th.setSize(prefSize);

        int thHeight = isTableHeaderVisible() ? th.getHeight() : 0;

        // Nothing is printed on this page unless the header and the first row fit. In that case
        // the same offset is returned, so the row is retried on the next page.
        if ((thHeight + getRowHeight(compOffsetRow)) < printArea.height) {
            // The header fits, so adjust print area's height
            if (isTableHeaderVisible()) {
                printArea.height -= thHeight;
            }

            // Count rows that we will print.
            for (int i = compOffsetRow; i < getRowCount(); i++) {
                int rowHeight = getRowHeight(i);

                if (rowHeight >= printArea.height) {
                    break;
                }

                printArea.height -= rowHeight;

                printArea.height = printArea.height;
                nextOffsetRow++;
            }
            // Allowing some margins for the lines near the separating line (see printReport()) to be seen.
            printArea.height += 2;
        } else {
            int dataHeight = thHeight + getRowHeight(compOffsetRow);

            // Skip a row that can not fit even on an empty page
            if (dataHeight > pageFormat.getImageableHeight()) {
                nextOffsetRow++;
                printArea.height -= printArea.height;
            }
        }
        // null means there are no more rows to print
        return (nextOffsetRow >= 0 && nextOffsetRow < numRows)
            ? new Integer(nextOffsetRow) : null;
    }

    /**  Prints this table starting from the row specified by the offset in the
     * Object param.
     * @param g2 The graphics context in which the table should be painted on the page
     * @param offset Offset, from which the table should be printed, casted to Integer. May be null.
     * @param pageIndex current page number, starting from zero.
     * @see ReportTable#getNextPageOffset
     * @see ReportComponent#printReport */
    public void printReport(Graphics2D g2, Object offset, int pageIndex) {
        int compOffsetRow = offset != null ? ((Integer) offset).intValue() : 0;

        // Graphics context has been translated for top left printable corner
        // of this page.
        Rectangle bounds = g2.getClipBounds();

        int tableWidth = getWidth();
        JTableHeader th = getTableHeader();
        int thHeight = isTableHeaderVisible() ? th.getHeight() : 0;

        // This is the same fit test as getNextPageOffset, applied to this page's clip.
        if ((thHeight + getRowHeight(compOffsetRow)) < bounds.height) {
            int remainingHeight = bounds.height;

            if (isTableHeaderVisible()) {
                // Header and rows are both drawn 1 pixel to the right and clipped 1 pixel wider.
                g2.translate(1, 0);
                // Print table header
                th.print(g2);
                // Undo the 1 pixel shift to the right and move below the header.
                g2.translate(-1, thHeight);
                remainingHeight -= thHeight;
            }

            int prevRowsHeight = 0;
            int curRowsHeight = 0;
            int rowHeight;

            // Rows before the offset only add to the height that is shifted out of view. Later
            // rows are counted until the next one would fill the remaining height.
            for (int i = 0; i < getRowCount(); i++) {
                rowHeight = getRowHeight(i);

                if (i < compOffsetRow) {
                    prevRowsHeight += rowHeight;
                } else {
                    if ((curRowsHeight + rowHeight) >= remainingHeight) {
                        break;
                    }

                    curRowsHeight += rowHeight;
                }
            }

            g2.setClip(0, 0, Math.min(tableWidth + 1, bounds.width),
                curRowsHeight);
            // Shift the rows of previous pages out of the clip
            g2.translate(0, -prevRowsHeight);
            g2.translate(1, 0);
            print(g2);
            // This undoes both shifts and moves below the printed rows plus a 1 pixel gap.
            g2.translate(-1, prevRowsHeight + curRowsHeight + 1);

            // The remaining clip is the space left for the components printed after this table.
            g2.setClip(0, 0, bounds.width, remainingHeight - curRowsHeight);
        }
    }

    /**
     * ClassNotFoundException is wrapped in an unchecked error so this can be called from a static
     * field initializer.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
