/*
 * A DefaultCellEditor that edits through a text field and carries a table, view and
 * assessment-analysis model for subclasses. The constructors only store whichever of these they
 * receive and leave the rest null.
 */
package com.ti.nav.view;

import com.ti.nav.aat.model.AssessmentAnalysisModel;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class NavCellEditor extends DefaultCellEditor
{

	/**
	 *  Constructor
	 */
	public NavCellEditor(JTextField textField) {
	    super(textField);
	}

	public NavCellEditor(JTextField textField, JTable table, NavAppView view, AssessmentAnalysisModel model)
	{
	    super(textField);
	    this.table = table;
	    this.view  = view;
	    this.model = model;
	}

	/**
	 * The table field stays null with this constructor.
	 */
	public NavCellEditor(JTextField textField, NavAppView view, AssessmentAnalysisModel model)
	{
	    super(textField);
	    this.view  = view;
	    this.model = model;
	}

	protected JTable table;

	protected NavAppView view;

	protected AssessmentAnalysisModel    model;

	protected static final String NAV_ID = "NavCellEditor";

}
