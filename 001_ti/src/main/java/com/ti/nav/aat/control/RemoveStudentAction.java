package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class RemoveStudentAction extends AssessmentAnalysisAction {
    
    public RemoveStudentAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
        putValue("NavCommandKey", "delete");
    }
    
    public void action(ActionEvent e) {
        List students = new ArrayList();
        int rows[] = null;
        Object args[] = new Object[1];
        ResultsColumnDataTableModel tableModel = null;
        
        //determine what view is active and pull necessary information from components.
        int index = ((MainFrame)view).getTabbedPane().getSelectedIndex();
        
        JTable table = ((MainFrame)view).getSelectedTable();
        rows = table.getSelectedRows();
        //tab 1 is the student view, which selects through its combo box
        if(index != 1){
            tableModel = (ResultsColumnDataTableModel)table.getModel();
        } else if (index == 1){
            rows = new int[1];
            JComboBox comboBox = ((MainFrame)view).getStudentPanel().getStudents();
            rows = new int[] { comboBox.getSelectedIndex() };
            tableModel = (ResultsColumnDataTableModel)comboBox.getModel();
        }
        
        NavAppResources resources = getNavAppResources();
        
        //gather a list of the students being removed
        for(int i=0; i < rows.length; i++){
            //we only add students and not summary rows
            if(!tableModel.isSummaryRow(rows[i])){
                students.add(tableModel.getResultsModel(rows[i]));
            }
        }
        
        //build the string for display to user
        String names = "";
        // Entries at indices 0, 5, 10 and so on are followed by a quoted line break and the others
        // by a quoted space, e.g. ids a, b, c give a"\n"b" "c.
        for(int i=0; i < students.size(); i++){
            StudentResultsModel srm = (StudentResultsModel)students.get(i);
            names = names + srm.getStudentId();
 
            if((i % 5) == 0 && i != students.size() - 1){
                names = names + "\"\n\"";
            } else if (i != students.size() - 1){                   
                names = names + "\" \"";
            }
        }
        args[0] = names;
        
        //options dialog display, confirm delete
        int option = NavOptionPane.showConfirmDialog("Warning", view.getNavAppFrame().getFrame(), resources, args);
        // Option 0 is the confirming answer; any other answer removes nothing.
        if (option == 0){
            int lastSelectedRow = rows[rows.length - 1];
            int totalDeleting = students.size();
            // totalDeleting counts only student rows, because summary rows were skipped when the
            // list was gathered.
            int newSlectedRow = lastSelectedRow - totalDeleting;
            
            for(int i=0; i < students.size(); i++) {
                StudentResultsModel srm = (StudentResultsModel)students.get(i);
                model.removeStudentResultsModel(srm.getResultsId());
            }
            
            //We need to set the new student selected if the table is not students
            if(index != 1){
                
                //Reselect based on previously selected
                if(lastSelectedRow < table.getRowCount()) {
                   // Selects the row that followed the removed block, e.g. removing rows 3 to 5
                   // gives 5 - 3 = 2, so row 3 is selected.
                   table.setRowSelectionInterval(newSlectedRow + 1, newSlectedRow + 1);
                } else {
                    //we are rebinding to the last row of the table
                    table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                }
            }
        }
    }
    
    /**
     * LOG for RemoveStudentAction
     */
    public static final Logger LOG = Logger
            .getInstance(RemoveStudentAction.class);
    
    /**
     * Command identifier for this action.
     */
    protected static final String ACTIONID = "RemoveStudent";
}
