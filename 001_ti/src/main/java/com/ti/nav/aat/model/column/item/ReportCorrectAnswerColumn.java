package com.ti.nav.aat.model.column.item;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.util.StringUtil;

/**
 * Shows the item's correct answer with breaks added by StringUtil.insertBreaks, using 12 as the
 * limit.
 */
public class ReportCorrectAnswerColumn extends CorrectAnswerColumn {

  public ReportCorrectAnswerColumn(String name) {
    super(name);
  }
  
   public Object getValue(ItemModel itemModel) {
    String ret = itemModel.getCorrectAnswer();
    ret = StringUtil.insertBreaks(ret, 12);
    return ret;
   }

}
