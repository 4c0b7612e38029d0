package com.ti.nav.view;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * LabelClickListener is a mouse adapter that associate with
 * the option radio button.  When a user clicks on the radio
 * button label, it selects the corresponding radio button.  
 * 
 *
 */
public class LabelClickListener extends MouseAdapter {
    public void mouseClicked(MouseEvent event) {
        // The event source must be a JLabel, or the cast fails; a label with no target is ignored.
        JLabel label = (JLabel) event.getSource();
        Component comp = label.getLabelFor();

        if (comp instanceof AbstractButton) {
            AbstractButton btn = (AbstractButton) comp;
            // This toggles rather than selects, so clicking the label of a selected radio button
            // deselects it.
            btn.setSelected(!btn.isSelected());
        }
    }
}
