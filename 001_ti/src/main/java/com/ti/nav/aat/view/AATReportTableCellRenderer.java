/*
 * Renders report table cells whose table model is a ColumnDataTableModel. prepareCellRenderer
 * picks the background from the row, turns the value into text or a Document through
 * formatCellValue, and then sets the document to load synchronously. The same component is set up
 * again and returned for each cell.
 */
package com.ti.nav.aat.view;

import com.ti.eps.report.ReportTableCellRenderer;
import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.view.LabelCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class AATReportTableCellRenderer extends ReportTableCellRenderer {

	/**
	 * isSelected and hasFocus are ignored, so selected or focused cells look the same as any other
	 * cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		prepareCellRenderer(table, value, row, column);
		return this;
	}
	
	protected void prepareCellRenderer(JTable table, Object value, int row,
	int column) {
	    // The cast throws ClassCastException if the table uses any other model type.
	    ColumnDataTableModel model = (ColumnDataTableModel)table.getModel();

	    //allow table model to determine which cells should be shaded 
	    //and which ones shouldn't since the model smart enough to know
	    if (row == -1) //header renderer?
	    	setBackground(Color.LIGHT_GRAY);
	    else if (model.isSummaryRow(row))
	    	setBackground(Color.LIGHT_GRAY);
	    else
	    	setBackground(table.getBackground());
	    
	    // A null result shows as empty text, and a Document is installed as it is, so its styled
	    // content is kept.
	    value = formatCellValue(value);
	    if (value == null) {
	      setText("");
	    }
	    else if (value instanceof Document) {
	      setDocument((Document)value);
	    }
	    else {
	      setText(value.toString());
	    }
	    
	    // A negative priority makes the AbstractDocument load synchronously rather than on a
	    // separate thread.
	    AbstractDocument doc = (AbstractDocument)getDocument();
	    if (doc != null) {
	      doc.setAsynchronousLoadPriority(-1);
	    }
 	  }
	
	/**
	 * ItemId values become their question number, for example, and other values go through
	 * LabelCellRenderer's shared formatting.
	 */
	protected Object formatCellValue(Object value) {
	    if (value == null || value instanceof Document) {
	      //keep value as is
	    }
	    else {
	    	String valueString = null;
	    	if (value instanceof ItemId)
	    		valueString = ((ItemId) value).getQuestionNum();
	    	else
	    		valueString = LabelCellRenderer.formatCellValue(value);
	    	value = valueString;
	    }
	    return value;
	}
}
