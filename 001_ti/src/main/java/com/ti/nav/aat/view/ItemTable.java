/*
 * Item table that picks a cell renderer from the model's column class, summary rows, editability
 * and disabled cells, and keeps the selected row scrolled into view after edits. Each lookup
 * chooses among shared static renderers held by MainFrame.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.ItemTableModel;
import com.ti.nav.view.NavAppView;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class ItemTable extends ViewPortTable {
  private final ItemTableModel itemTableModel;
  final ItemPanel itemPanel;
  
  ItemTable(ItemPanel itemPanel, String string, NavAppView navAppView, TableModel tableModel, int intArg1, int intArg2, int intArg3, int intArg4, int intArg5, int intArg6, ItemTableModel itemtablemodel) {
    super(string, navAppView, tableModel, intArg1, intArg2, intArg3, intArg4, intArg5, intArg6);
    this.itemPanel = itemPanel;
    itemTableModel = itemtablemodel;
  }
  
  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer tablecellrenderer = MainFrame.dataCellRenderer;
    MainFrame.resetRenderer();
    if (itemTableModel.getColumnClass(column) == Icon.class) {
      tablecellrenderer = MainFrame.iconCellRenderer;
    }
    // Later checks override earlier ones: a summary row replaces the icon choice, and editability
    // replaces both. For example, an editable Boolean in a summary row gets the checkbox renderer.
    if (itemTableModel.isSummaryRow(row)) {
      tablecellrenderer = MainFrame.footerCellRenderer;
    }
    if (itemTableModel.isCellEditable(row, column)) {
      Class colClass = itemTableModel.getColumnClass(column);
      if (colClass == Boolean.class) {
	tablecellrenderer = MainFrame.itemCheckBoxRenderer;
      } else if (colClass == Integer.class || colClass == Double.class) {
	tablecellrenderer = MainFrame.editableCellRenderer;
      } else if (column == 1) {
	tablecellrenderer = MainFrame.editableCellRenderer;
      } else {
	tablecellrenderer
	  = MainFrame.leftAlignEditableCellRenderer;
      }
    }
    // Disabled cells wrap whatever renderer was chosen, so a disabled editable Integer cell gets
    // the excluded form of editableCellRenderer.
    if (itemTableModel.isCellDisabled(row, column)) {
      tablecellrenderer = MainFrame.setExcludedRenderer(tablecellrenderer);
    }
    return tablecellrenderer;
  }
  
  public void setValueAt(Object object, int row, int column) {
    super.setValueAt(object, row, column);
    // keep the selected row scrolled into view after the edit
    SwingUtilities.invokeLater(new Runnable() {
      int rowIndex = 0;
      
      public void run() {
	rowIndex = itemPanel.itemTable.getSelectedRow();
	if (itemPanel != null && rowIndex > 0) {
	  itemPanel.getViewPortTableScrollPane()
	      .makeRowVisible(rowIndex);
	}
      }
    });
  }
}
