/*
 * Supplies the item table's correct-answer column: each row's value is its item model's correct
 * answer, declared to the table as String.
 */
package com.ti.nav.aat.model.column.item;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.column.ItemColumnData;

/**
 * The column of each item's correct answer.
 */
public class CorrectAnswerColumn extends ItemColumnData {

  public CorrectAnswerColumn(String name) {
    super(name);
  }

  public Object getValue(ItemModel itemModel) {
    return itemModel.getCorrectAnswer();
  }

  public Class getColumnClass() {
    return String.class;
  }
}
