package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;

import java.awt.Frame;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A subclass of EditableCellEditor meant for editing student ids.
 */

public class StudentIdCellEditor extends EditableCellEditor
{
    public static final String NAV_ID = "StudentIdCellEditor";



    public StudentIdCellEditor(JTextField textField, JTable table, NavAppView view, AssessmentAnalysisModel model)
    {
        super(textField, table, view, model);
    }



    public StudentIdCellEditor(JFormattedTextField textField, JTable table, NavAppView view, AssessmentAnalysisModel model)
    {
        super(textField, table, view, model);
    }



    /**
    * Overridden to reject student ids shorter than 3 or longer than 32 characters.
    * An invalid id shows a message and keeps the editor open.
    */
    public boolean stopCellEditing()
    {
        // JFormattedTextField extends JTextField, so this cast holds for both constructors.
        JTextField textField = (JTextField)editorComponent;
        Frame parentFrame = view.getNavAppFrame().getFrame();
        // Scopes the lookup so that "Invalid" is read under this editor's NAV_ID.
        NavAppResources r = new NavAppResources(model.getNavAppResources(),NAV_ID);

        // Accepted lengths run from 3 to 32 inclusive. For example, "ab" (2) and empty text are
        // rejected, while a 32-character id is accepted.
        if( textField.getText().length() < 3 || textField.getText().length() > 32  ){
            NavOptionPane.showMessageDialog("Invalid",parentFrame,r);
            // Returning false leaves the editor open with the rejected text, so the user can
            // correct it.
            return false;
        }else{
            int selectedRow = table.getSelectedRow();
            boolean bool = super.stopCellEditing();
            
            return bool;
        }		                                                                         
    }



    /**
    * Overridden to bypass the validation done in stopCellEditing().
    */
    public void cancelCellEditing()
    {
        JTextField textField = (JTextField)editorComponent;

        // Cancelling skips the length check and throws away the edited text.
        super.cancelCellEditing();
    }
}
