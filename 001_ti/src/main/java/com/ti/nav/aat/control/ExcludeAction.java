/*
 * Marks the rows selected in the active tab's table as left out of the analysis. Student rows get
 * an excluded flag, and item-response rows switch their item to unscored. The selected tab index
 * picks one of three panel tables, and summary rows and rows of any other type are passed over.
 */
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
 * Class to run an Exclude Action
 */

public class ExcludeAction extends AssessmentAnalysisAction
{

  public ExcludeAction(NavAppView view, AssessmentAnalysisModel model)
	{
    super("Exclude", view, model);
  }

	/**
	 * The exclude action when user clicks Exclude
	 * @param e event
	 */
  public void action(ActionEvent e)
  {
	// Get Table on current tab
	  int i = ((MainFrame)view).getTabbedPane().getSelectedIndex();
    ViewPortTable table=null;

	// Tab 0 maps to the class summary table, 1 to the student table and 2 to the item table.
	if(i == 0)	  table = ((MainFrame)view).getClassSummaryPanel().getTable();
	else if( i == 1) table = ((MainFrame)view).getStudentPanel().getTable();
	else if (i==2) table = ((MainFrame)view).getItemPanel().getTable();

    int selectedRows[]=table.getSelectedRows();
    	  ColumnDataTableModel   tableModel = (ColumnDataTableModel)table.getModel();
        for(int j=0;j<selectedRows.length; j++)
        {
            int row = selectedRows[j];
            // Summary rows are skipped even when selected, so only per-record rows change.
            if(!tableModel.isSummaryRow(row))
            {
              Object rowObj = tableModel.getRow(row);
        			if(rowObj instanceof StudentItemResponseModel)
            	{
                StudentItemResponseModel srirm = (StudentItemResponseModel)rowObj;
                ItemModel    im = srirm.getItemModel();
                // Unscoring is applied to the item the response refers to, not to the response row
                // itself.
                im.setScored(Boolean.FALSE);
               }
               else if (rowObj instanceof StudentResultsModel)
             	 {
                  StudentResultsModel srm = (StudentResultsModel)rowObj;
                  // Student rows use the opposite flag sense: TRUE here means excluded, whereas
                  // items are left out by setting scored to FALSE.
                  srm.setExcluded(Boolean.TRUE);
               }
	        }
        }
   }

	// ------------ STANDARD HOUSKEEPING/INITIALIZATION MEMBERS/VARIABLES -------------
	public static final Logger	 LOG = Logger.getInstance(ExcludeAction.class);

	protected static final String ACTIONID = "Exclude";

} // end class ExcludeAction
