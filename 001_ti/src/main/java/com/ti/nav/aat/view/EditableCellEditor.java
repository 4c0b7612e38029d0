/*
 * Edits text cells in the table, taking either a plain or a formatted text field. Selecting a cell
 * focuses its field and selects all its text, and an attempt to commit an empty field cancels the
 * edit instead, so the table keeps the cell's old value.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavCellEditor;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Cell editor for editable text cells
 */
public class EditableCellEditor extends NavCellEditor {
    public static final String NAV_ID = "EditableCellEditor";

	public EditableCellEditor(
			final JTextField textField,
			final JTable table,
			final NavAppView view,
			final AssessmentAnalysisModel model) {
		super(textField, table, view, model);
	}

	public EditableCellEditor(
            final JFormattedTextField textField,
            final JTable table,
            final NavAppView view,
            final AssessmentAnalysisModel model) {
        super(textField, table, view, model);
    }

	/** 
 	 * Focuses the text field and selects its contents
	 */
	public boolean shouldSelectCell(final EventObject eo) {
		// editorComponent is checked for null before use, here and in stopCellEditing.
		final JTextField textField = (JTextField) editorComponent;
		if(textField != null) {
			textField.requestFocus();
			textField.selectAll();
		}
		return super.shouldSelectCell(eo);
	}

	/***
     * Do not allow the editor to stop editing if the cell is blank;
     * editing is cancelled instead
     */
	public boolean stopCellEditing() {
		final JTextField textField = (JTextField) editorComponent;
		if(textField != null) {
			// Only the exact empty string counts as blank; a field holding spaces is committed.
			// Cancelling notifies the listeners so the table drops the editor, and false reports
			// that nothing was committed.
			if(textField.getText() == null || "".equals(textField.getText())){
				cancelCellEditing();
				return false;
			}
		}
		return super.stopCellEditing();
	}

	public boolean isCellEditable(final EventObject anEvent) {
		return super.isCellEditable(anEvent);
	}

	/**
	 * Notifies the editor model that the editing is cancelled
	 */
	public void cancelCellEditing() {
		super.cancelCellEditing();
	}

	public Component getTableCellEditorComponent(final JTable table, final Object value, 
            final boolean isSelected, final int row,
            final int column) {
		// Loads the value and selects it all, so typing replaces it; the empty border lets the
		// field fill the cell.
		delegate.setValue(value);
		((JTextField)editorComponent).selectAll();
		editorComponent.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		return editorComponent;
	}
}
