/*
 * List renderer that labels each ItemModel entry with its question number, as given by the item's
 * assessment analysis model, followed by the item title when one exists. Selected rows use the
 * list's selection background with white text, and other rows are black on white.
 */
package com.ti.nav.view;

import com.ti.nav.aat.model.ItemModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Customize cell renderer for how to display the item.
 *  
 */
public class ItemCellRenderer extends DefaultListCellRenderer implements
        ListCellRenderer<Object> {
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        ItemModel itemModel = null;
        String text = "";

        // Non-null values must be ItemModel instances or the cast fails. A null value renders as
        // empty text.
        if (value != null) {
            itemModel = (ItemModel) value;
            text = value.toString();
            if (itemModel != null) {
	            String itemTitle = itemModel.getItemTitle();
				// For example, question number "3" with title "Fractions" gives "3 - Fractions";
				// without a title the text is just "3".
				if (itemTitle != null) 
					text = itemModel.getAssessmentAnalysisModel().getQuestionNum(itemModel) + " - " + itemTitle;
				else
					text = itemModel.getAssessmentAnalysisModel().getQuestionNum(itemModel);
            }
        }

        setText(text);

		// Only the selection background follows the list. Unselected rows are always white, and
		// the foreground ignores the list's colors.
		Color blue = list.getSelectionBackground();
        setBackground(isSelected ? blue : Color.white);
        setForeground(isSelected ? Color.white : Color.black);

        return this;
    }
}
