package com.ti.eps.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.plaf.TextUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.View;

/**   The ReportTableCellRenderer is a table cell renderer based on
 *    {@link JEditorPane} that renders HTML content, plain values
 *    and {@link Document} values.
 *  <p>
 *    It also computes the preferred height of a cell for a given column width,
 *    which is used when printing reports with long text that does not fit
 *    the column width.
 */
public class ReportTableCellRenderer extends JEditorPane implements TableCellRenderer {
	private static final Font TIUNI = new Font("TI Uni",Font.PLAIN, 8); 
	private Document ownDocument;

    public ReportTableCellRenderer() {
    	// The initial HTML document carries the 8pt style used for cell text.
    	super("text/html", "<html><head><style type =\"text/css\"> BODY {font-family:TI Uni; font-size: 8pt}</style></head><body><p>&nbsp;</p></body></html>");
    	setFont(TIUNI);
    	// The pane's own document is kept so it can be restored after a cell whose value was a
    	// Document.
    	ownDocument = getDocument();
    }

    /** Prepares the JEditorPane for rendering the given value.
     *  @param table Parent table
     *  @param value The value returned with TableModel#getValueAt(row, column).
     *  @param isSelected The selection status of the cell, ignored
     *  @param row vertical index of the cell being rendered, -1 for the table header
     *  @return this, prepared for the value. */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
    	prepareCellRenderer(table, value, row, column);
        return this;
    }

    /** Make necessary preparations for the editor depending on value: 
     *  1) sets a light gray background for the header row (-1), 
     *  otherwise the background of the table 
     *  2) formats the value and sets it as text or as document 
     *  3) sets synchronous loading for the document.
     @see #formatCellValue */
    protected void prepareCellRenderer(JTable table, Object value, int row, int column) {
       	if (row == -1) {
	    	setBackground(Color.LIGHT_GRAY);
	    } else	
			setBackground(table.getBackground());
		
		// At first format it and see whether the value is Document and not
		// text.
		value=formatCellValue(value);
		// The own document must be restored before setText. Otherwise the text would be written
		// into the previous cell's Document, which belongs to the model.
		if (!(value instanceof Document) && getDocument() != ownDocument)
			setDocument(ownDocument);
		if (value==null)
			setText("");
		else	if (value instanceof Document)
						setDocument((Document)value);
					else
						setText(value.toString());
			    
	    // Document values are required to be AbstractDocument instances, or this cast fails.
	    AbstractDocument doc = (AbstractDocument) getDocument();

	    if (doc != null) {
	    	// A negative priority makes loading synchronous, so the content is complete before it
	    	// is measured or printed.
	    	doc.setAsynchronousLoadPriority(-1);
	    }
	    
    }

    /** Works with each value prior to setting it to the component.
     *  Subclasses may override it to format values. By default
     *  non-null values other than {@link Document} are converted to strings.
     *   @param value The value to be formatted
     *   @return the formatted value.
     * 	 @see #prepareCellRenderer(JTable, Object, int, int)
     */
    protected Object formatCellValue(Object value){
    	if (value!=null && !(value instanceof Document)){
    		value = value.toString();
    	}	    
    	return value;
    }
    
    
    /** Gets the preferred height of the cell in case it will be rendered via this 
     *  renderer, given the width
     *  of the column is fixed.
     * @return the preferredHeight of the cell needed to render it's value correctly.
     * @param width the width of the column */
    public int getPreferredHeight(int width) {
        int rowHeight = 1;
        TextUI ui = getUI();
        // The measurement reflects whatever value was last set by prepareCellRenderer.
        View v = ui.getRootView(this);

        if (v != null) {
            // Fixing the width and giving a nominal height of 1 makes the view wrap lines at that
            // width.
            v.setSize(width, 1.0f);
            // Use the span along the y axis
            rowHeight = (int) v.getPreferredSpan(View.Y_AXIS);
        }
        // A content height of 40 gives 48. The fraction is truncated.
        return (int)(1.2*rowHeight); //for better reading space around contents each line 
        // multiplied by 1.2 
    }

    /** Gets the preferred width of the cell in case it will be rendered via this
     *  renderer, given
     *  the height of the row is fixed.
     *  Returns 1 if no <code>View</code>s are present. */
    public int getPreferredWidth(int height) {
        int rowWidth = 1;
        TextUI ui = getUI();
        View v = ui.getRootView(this);
        if (v != null) {
            // Fixing the height makes the view report the width it needs at that height.
            v.setSize(1.0f, height);
            // Use the span along the x axis
           rowWidth = (int) v.getPreferredSpan(View.X_AXIS);
        }
        return rowWidth;
    }
}
