package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.ViewPortTable;
import com.ti.nav.view.NavAppView;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

/**
 * The action responsible for setting a student or response item to scored.
 */
public class IncludeAction extends AssessmentAnalysisAction {

    /** The Logger instance for this class. */
    public static final Logger LOG = Logger.getInstance(IncludeAction.class);

    /** The ID of this action. */
    protected static final String ACTIONID = "Include";

    /** 
     * Constructor.
     * @param view The main application view.
     */
    public IncludeAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * The method called when an event occurs.
     * @param e The event thats occurred.
     */
    public void action(ActionEvent e) {
        MainFrame mainFrame = (MainFrame) view;
        int index = mainFrame.getTabbedPane().getSelectedIndex();
        ViewPortTable table = null;

        // Tab positions are fixed: 0 is class summary, 1 is students and 2 is items. Any other
        // index leaves table null, and getSelectedRows then throws NullPointerException.
        if (index == 0)
            table = mainFrame.getClassSummaryPanel().getTable();
        else if (index == 1)
            table = mainFrame.getStudentPanel().getTable();
        else if (index == 2)
            table = mainFrame.getItemPanel().getTable();

        int[] rows = table.getSelectedRows();
        ColumnDataTableModel tableModel = (ColumnDataTableModel)table.getModel();
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];

            // Don't do anything on summary rows.
            if (tableModel.isSummaryRow(row))
                continue;

            Object rowObj = tableModel.getRow(row);
            // For a response row, scoring is set on its item model rather than on the response
            // itself.
            if (rowObj instanceof StudentItemResponseModel) {
                StudentItemResponseModel srm = (StudentItemResponseModel)rowObj;
                ItemModel im = srm.getItemModel();
                im.setScored(Boolean.TRUE);
            } else if (rowObj instanceof StudentResultsModel) {
                StudentResultsModel srm = (StudentResultsModel)rowObj;
                // A student row is included by clearing its excluded flag; its scored state is not
                // touched.
                srm.setExcluded(Boolean.FALSE);
            }
        }
    }
}
