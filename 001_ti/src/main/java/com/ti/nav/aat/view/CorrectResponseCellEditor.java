/*
 * Edits a text cell alongside a floating, non-modal toolbar dialog placed just above the edited
 * cell, whose buttons insert symbols, open a symbol palette, and cut, copy or paste through the
 * main frame's actions. isCellEditable and shouldSelectCell record the cell and show the dialog;
 * stopping, cancelling, removing a listener, Escape and actionPerformed hide it, and cleanUp
 * disposes it. Ctrl+/, Ctrl+- and Ctrl+= typed in the text field insert one symbol at the caret.
 * The view is cast to MainFrame throughout, so it must be one.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.control.InsertIdenticalAction;
import com.ti.nav.aat.control.InsertPlusMinusAction;
import com.ti.nav.aat.control.InsertResponseSeperatorAction;
import com.ti.nav.aat.control.ShowSymbolPaletteAction;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavCellEditor;
import com.ti.nav.view.NavToolBarButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

/**
 * Cell editor that displays a floating tool bar
 */
public class CorrectResponseCellEditor extends NavCellEditor implements ActionListener {

	/**
	 * Created once in the constructor and reused for every edit of every cell.
	 */
	private JDialog editor;
	protected Frame owner;
	/**
	 * Last cell located by isCellEditable or shouldSelectCell; used only to place the dialog.
	 */
	int row, col;
    public static final String NAV_ID = "CorrectResponseCellEditor";

	public CorrectResponseCellEditor(
		final JTextField textField,
		final JTable table,
		final NavAppView view,
		final AssessmentAnalysisModel model) {
		super(textField);
		CustomKeyAdapter cka = new CustomKeyAdapter(this);
		textField.addKeyListener(cka);
		this.table = table;
		owner = view.getNavAppFrame().getFrame();
		this.view = view;
		this.model = model;
		// createEditorDialog reads owner, view, model and table, so it must run after they are
		// assigned above.
		editor = createEditorDialog();
		// The dialog's height is also what positions it, so its bottom edge sits on the cell's top
		// edge.
		editor.setSize(new Dimension(208, 70));
	}

	/** 
	 * must first determine whether the cell is editable and then 
	 * provide the location and make the edit popup visible to the user 
	 */
	public boolean isCellEditable(final EventObject anEvent) {
		// A null event or any non-mouse event, such as a key press starting the edit, takes the me
		// == null path.
		final MouseEvent me = anEvent instanceof MouseEvent ? (MouseEvent) anEvent : null;
		row = table.getSelectedRow();
		col = table.getSelectedColumn();

		// A double click starts editing without showing the dialog here; shouldSelectCell shows
		// it.
		if(me != null && me.getClickCount() == 2) {

			((MainFrame) view).cutAction.setEnabled(true);
			((MainFrame) view).copyAction.setEnabled(true);
			return true; // double click
		}
		if(me == null) {
			// Example: if the cell's top-left corner is at screen point (300, 400) and the dialog
			// is 70 high, the dialog is placed at (300, 330).
			final Rectangle rect = table.getCellRect(row, col, true);
			Point pnt = rect.getLocation();
			SwingUtilities.convertPointToScreen(pnt, table);
			editor.setLocation(pnt.x, pnt.y - (editor.getHeight()));
			editor.setVisible(true);
			((MainFrame) view).cutAction.setEnabled(true);
			((MainFrame) view).copyAction.setEnabled(true);
			return true;
		}
		((MainFrame) view).cutAction.setEnabled(false);
		((MainFrame) view).copyAction.setEnabled(false);
		return false;
	}

	/** 
	 * Shows the edit popup above the cell and selects the text
	 */
	public boolean shouldSelectCell(final EventObject eo) {
		final JTextField textField = (JTextField) editorComponent;
		final MouseEvent me = eo instanceof MouseEvent ? (MouseEvent) eo : null;
		if(me == null) {
			// Without a mouse event the anchor row is used and the column is always 0, so the
			// dialog sits above the first column whichever cell is edited.
			row= table.getSelectionModel().getAnchorSelectionIndex();
			col = 0; // we default to col 0 in this case
		} else {
			row = table.rowAtPoint(me.getPoint());
			col = table.columnAtPoint(me.getPoint());
		}
		final Rectangle rect = table.getCellRect(row, col, true);
		Point pnt = rect.getLocation();
		SwingUtilities.convertPointToScreen(pnt, table);
		editor.setLocation(pnt.x, pnt.y - (editor.getHeight()));
		editor.setVisible(true);
		// Selecting all text means the first typed character replaces the old value.
		textField.selectAll();
		return true;
	}

	/**
	 * Hides the edit popup and stops editing
	 */
	public boolean stopCellEditing() {
		// The dialog is hidden before the superclass is asked, so it closes even if the superclass
		// refuses to stop and false is returned.
		if(editor.isVisible()) {
			editor.setVisible(false);
		}
		boolean stopped = super.stopCellEditing();
		return stopped;
	}

	/**
	 * Makes the editor popup invisible and notifies the editor model that the editing is done 
	 */
	public void cancelCellEditing() {
		if(editor.isVisible()) {
			editor.setVisible(false);
		}
		super.cancelCellEditing();
	}

	/**
	 * Creates the floating tool bar editor component
	 * of type JDialog configured for this cell editor
	 */
	public JDialog createEditorDialog() {
		final NavAppResources r = model.getNavAppResources();
		final String dName =
			r.getString("Dialog.CorrectResponseCellEditor.title");
		// Non-modal, so the table stays usable while the toolbar is shown.
		JDialog dialog = new JDialog(owner, dName, false);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Dimension sepDim = new Dimension(8,32);		
		JToolBar toolbar = new JToolBar();
		final Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
		toolbar.setFloatable(false);
		toolbar.setRollover(true);
		final NavToolBarButton buttonSlash = new NavToolBarButton(
				NAV_ID,
				new InsertResponseSeperatorAction(view, model, table),
				true);
		buttonSlash.setFont(tiUni);
		final NavToolBarButton buttonPlusMinus = new NavToolBarButton(
				NAV_ID,
				new InsertPlusMinusAction(view, model, table),
				true);
		buttonPlusMinus.setFont(tiUni);
		final NavToolBarButton buttonTripleEqual = new NavToolBarButton(
				NAV_ID,
				new InsertIdenticalAction(view, model, table),
				true);
		buttonTripleEqual.setFont(tiUni);
		toolbar.add(buttonSlash);
		toolbar.add(Box.createHorizontalStrut(5));
		toolbar.add(buttonPlusMinus);
		toolbar.add(Box.createHorizontalStrut(5));
		toolbar.add(buttonTripleEqual);	
		toolbar.add(Box.createHorizontalStrut(5));
		// The palette, cut, copy and paste buttons use the main frame's shared actions, the same
		// cut and copy actions that isCellEditable enables and disables.
		ShowSymbolPaletteAction sa= ((MainFrame) view).showSymbolPaletteAction;
		NavToolBarButton sb = new NavToolBarButton(
								  NAV_ID,
								  sa, 
								  true);
		
		toolbar.add(sb);
		toolbar.addSeparator(sepDim);
		
		NavToolBarButton cut = new NavToolBarButton(
									NAV_ID,
									((MainFrame) view).cutAction,
									true);
		toolbar.add(cut);
		
		NavToolBarButton copy = new NavToolBarButton(
									NAV_ID,
									((MainFrame) view).copyAction,
									true);
		toolbar.add(copy);
		
		NavToolBarButton paste = new NavToolBarButton(
										NAV_ID,
										((MainFrame) view).pasteAction,
										true);
		toolbar.add(paste);
		
		dialog.getContentPane().add(toolbar);
		// Escape while the dialog holds a focused child calls actionPerformed, which hides it.
		dialog.getRootPane().registerKeyboardAction(
			this,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// A window that never takes focus leaves keyboard focus in the cell's text field when a
		// toolbar button is clicked.
		dialog.setFocusableWindowState(false);
		return dialog;
	}

	/**
	 * Hides the editor popup when escape is pressed in it
	 */
	public void actionPerformed(final ActionEvent event) {
		// Only hides the toolbar; editing of the cell goes on.
		if(editor.isVisible()) {
			editor.setVisible(false);
		}
	}

	/**
	 * Listens on the cell's text field for Escape and for the Ctrl shortcuts that type symbols.
	 */
	public static class CustomKeyAdapter extends KeyAdapter {
		private final CorrectResponseCellEditor cellEditor;

		public CustomKeyAdapter(final CorrectResponseCellEditor cellEditor) {
			this.cellEditor = cellEditor;
		}

		public void keyPressed(final KeyEvent e) {
			final JTextField textField = (JTextField) cellEditor.editorComponent;
			final int key = e.getKeyCode();
			// Compared with ==, so Ctrl combined with Shift or Alt matches none of the shortcuts.
			final int mask = e.getModifiers();
			String symbol = null;
			String text = textField.getText();
			final int cursor = textField.getCaretPosition();
			if(key == KeyEvent.VK_ESCAPE) {
				if(cellEditor.editor.isVisible()) {
					cellEditor.editor.setVisible(false);
				}
			} else if(mask == InputEvent.CTRL_MASK && key == KeyEvent.VK_SLASH) {
				symbol = "\u2afd";
				// Example: text "12" with the caret at 1 becomes "1", the symbol, "2", and the
				// caret moves to 2, just past the single inserted character.
				textField.setText(
					text.substring(0, cursor) + symbol + text.substring(cursor));
				textField.setCaretPosition(cursor + 1);
			} else if(mask == InputEvent.CTRL_MASK && key == KeyEvent.VK_MINUS) {
				symbol = "\u00B1";
				textField.setText(text.substring(0, cursor) + symbol + text.substring(cursor));
				textField.setCaretPosition(cursor + 1);
			} else if(mask == InputEvent.CTRL_MASK && key == KeyEvent.VK_EQUALS) {
				symbol = "\u2261";
				textField.setText(
					text.substring(0, cursor) + symbol + text.substring(cursor));
				textField.setCaretPosition(cursor + 1);
			}
		}
	}
	
	public Component getTableCellEditorComponent(final JTable table, final Object value, 
            final boolean isSelected, final int row,
            final int column) {
		// The empty border lets the text field fill the whole cell.
		delegate.setValue(value);
		((JTextField)editorComponent).selectAll();
		editorComponent.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		return editorComponent;
	}
	
	/**
	 * JTable removes its listener when it ends editing, so this also hides the toolbar whenever
	 * editing ends that way.
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		if(editor.isVisible()) {
			editor.setVisible(false);
		}
		super.removeCellEditorListener(l);
	}
	
	/**
	 * Dispose of the floating tool bar window
	 */
	public void cleanUp(){
		// Releases the dialog's window; call it once the editor is no longer needed.
		editor.dispose();
	}
}
