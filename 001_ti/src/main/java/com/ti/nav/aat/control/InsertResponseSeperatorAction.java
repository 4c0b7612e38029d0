package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** The action responsible for inserting response seperator character into a table cell. */
public class InsertResponseSeperatorAction extends AssessmentAnalysisAction {

  /** A copy action. */
  private static final Action COPY_ACTION = new com.ti.nav.control.CopyAction();

  /** The ID of this action. */
  public static final String NAV_ID = "InsertResponseSeperator"; // NOI18N

  /** The table */
  private JTable table;

  /**
   * Constructor.
   * @param view The main application view.
   */
  public InsertResponseSeperatorAction(NavAppView view, AssessmentAnalysisModel model, JTable table) {
    super(NAV_ID, view, model);
        this.table = table;
  }

  /**
   * The method called when an event occurs.
   * @param e The event thats occurred.
   */
  public void action(ActionEvent e) {
        String value = null;
        NavButton nb = (NavButton)e.getSource();
        // The table must currently be editing, with a DefaultCellEditor whose component is a
        // JTextField, or this line throws.
        JTextField textField = (JTextField)((DefaultCellEditor)table.getCellEditor()).getComponent();

        String text = textField.getText();
        int cursor = textField.getCaretPosition();
        value = nb.getText();
        textField.setText(text.substring(0,cursor) + value + text.substring(cursor));
        // The caret moves forward by one, matching a single-character separator label. A longer
        // label leaves the caret inside the inserted text.
        textField.setCaretPosition(cursor+1);
  }
}
