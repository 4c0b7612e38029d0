package com.ti.nav.view;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * CheckBoxCellEditor - extends default cell editor and uses
 * a JCheckBox as its editable component.
 * 
 *
 */
public class CheckBoxCellEditor extends DefaultCellEditor {
	/**
	 * The check box is the editing component; DefaultCellEditor starts and stops editing around
	 * it.
	 */
	public CheckBoxCellEditor(JCheckBox checkBox) {
		super(checkBox);
	}
}
