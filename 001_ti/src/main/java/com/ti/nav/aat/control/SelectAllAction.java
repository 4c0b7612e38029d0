/*
 * Selects every data row of the table on the active tab, leaving out the rows that the table
 * reports as top and bottom margins.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.ViewPortTable;
import com.ti.nav.view.NavAppView;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

public class SelectAllAction extends AssessmentAnalysisAction {
    
    public SelectAllAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }
    
    public void action(ActionEvent e) {
        // Only tab indexes 0, 1 and 2 choose a table.
        int index = ((MainFrame)view).getTabbedPane().getSelectedIndex();
        ViewPortTable table = null;
        
        //Pick the table: 0 class summary, 1 students, 2 items
        if(index == 0) {
            table = ((MainFrame)view).getClassSummaryPanel().getTable();
        } else if(index == 1) {
            table = ((MainFrame)view).getStudentPanel().getTable();
        } else if (index == 2) {
            table = ((MainFrame)view).getItemPanel().getTable();
        }
        
        // The selection runs from the first row after the top margin to the last row before the
        // bottom margin. For example, 10 rows with margins 1 and 2 select rows 1 to 7. Nothing is
        // selected when the margins cover every row.
        if(table.getRowCount() > table.getTopMargin() + table.getBottomMargin()) {
            table.setRowSelectionInterval(table.getTopMargin(),
                    table.getRowCount() - table.getBottomMargin() - 1);
        }
    }
    
    /**
     * LOG for SelectAllAction
     */
    public static final Logger LOG = Logger
            .getInstance(SelectAllAction.class);
    
    /**
     * Command identifier for this action.
     */
    protected static final String ACTIONID = "SelectAll";
}
