package com.ti.nav.aat.view;

import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.StudentTableModel;
import com.ti.nav.view.NavAppView;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * ViewPortTable of the StudentPanel that picks its cell renderers from the
 * column classes and row states of the StudentTableModel.
 */

class StudentTable extends ViewPortTable
{
	private final StudentTableModel studentTableModel;
    final StudentPanel studentPanel;


    StudentTable(StudentPanel studentPanel, String navId, NavAppView navAppView, TableModel model, int pixelsLeftColumnWidth, int pixelsRowHeight,
		int topBorderPixels, int leftBorderPixels, int bottomBorderPixels, int rightBorderPixels, StudentTableModel studentTableModel)
    {
        super(navId, navAppView, model, pixelsLeftColumnWidth, pixelsRowHeight, topBorderPixels, leftBorderPixels, bottomBorderPixels, rightBorderPixels);
        this.studentPanel = studentPanel;
		this.studentTableModel = studentTableModel;
    }



    /**
    * Overridden to substitute in cell renderers based on the column class,
    * summary rows, editable cells and disabled cells.
    */
    public TableCellRenderer getCellRenderer(int row, int column)
    {
		// ItemId and Icon columns are picked first. The summary row overrides them, then editable
		// cells do, and the excluded wrapper goes on last.
		TableCellRenderer tcr = MainFrame.dataCellRenderer;
		MainFrame.resetRenderer();
		// These two cases just take care of the trivial special cases
		if( studentTableModel.getColumnClass(column) == ItemId.class ){
			tcr = MainFrame.itemIdCellRenderer;
		}else if( studentTableModel.getColumnClass(column) == Icon.class ){
			tcr = MainFrame.iconCellRenderer;
		}

        // Return the totals row renderer
        if( studentTableModel.isSummaryRow(row) ){
            tcr = MainFrame.footerCellRenderer;
        }
		
        if( studentTableModel.isCellEditable(row,column) ){
            Class colClass = studentTableModel.getColumnClass(column);

            if( colClass == Boolean.class ){
                tcr = MainFrame.itemCheckBoxRenderer;
            }else{
                // Every editable cell that is not Boolean uses the editable renderer, whatever its
                // class; there is no left-aligned case here.
                tcr = MainFrame.editableCellRenderer;
            }
        }

		if( studentTableModel.isCellDisabled(row,column) ){
			tcr = MainFrame.setExcludedRenderer(tcr);
		}
		
		return tcr;
    }


	public void setValueAt(Object aValue, int row, int column)
	{
		super.setValueAt(aValue,row,column);
		
		// Reset the viewport so a selected row will remain in view.
		SwingUtilities.invokeLater(new java.lang.Runnable() {
			int rowIndex = 0;
			
			public void run() {
				// rowIndex > 0 leaves row 0, and -1 when nothing is selected, without scrolling.
				rowIndex = studentPanel.studentTable.getSelectedRow();
				if (studentPanel != null && rowIndex > 0) {
					studentPanel.getViewPortTableScrollPane().makeRowVisible(rowIndex);
				}	
			}
		});
	}

}
