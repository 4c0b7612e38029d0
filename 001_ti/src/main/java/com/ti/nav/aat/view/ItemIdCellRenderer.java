package com.ti.nav.aat.view;

import com.ti.nav.aat.model.ItemId;
import com.ti.nav.view.LabelCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders ItemId cells with the question number the user knows the item
 * by, instead of the ItemId's section.item.answer key.
 */
class ItemIdCellRenderer extends LabelCellRenderer {
  ItemIdCellRenderer(MainFrame mainFrame) {
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    // Values that are not ItemId, including null, go to the label renderer unchanged.
    if (value instanceof ItemId) {
      value = ((ItemId) value).getQuestionNum();
    }
    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }
}
