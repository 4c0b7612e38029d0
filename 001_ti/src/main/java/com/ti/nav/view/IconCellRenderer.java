/*
 * Table renderer that shows a value either as an icon (when it is an Icon) or as text, on the
 * table header's background. It is framed by a button-style border that looks pressed for selected
 * cells and raised otherwise. Both borders are built once from look-and-feel button colors.
 */
package com.ti.nav.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * IconCellRenderer is a renderer for displayed cells of a table.  It
 * display icon image and the text.
 * 
 *
 */
public class IconCellRenderer extends DefaultTableCellRenderer {
    private Border loweredBorder;
    private Border raisedBorder;

    public IconCellRenderer() {
        super();
        setHorizontalAlignment(JLabel.CENTER);

        // Colors are read once, when the renderer is built, so a later look-and-feel change does
        // not update these borders.
        UIDefaults lafDefaults = UIManager.getLookAndFeelDefaults();
        Color shadow = lafDefaults.getColor("Button.shadow");
        Color darkShadow = lafDefaults.getColor("Button.darkShadow");
        Color light = lafDefaults.getColor("Button.light");
        Color highlight = lafDefaults.getColor("Button.highlight");

        raisedBorder = new BasicBorders.ButtonBorder(shadow, darkShadow, light, highlight);

        // Same four colors as the raised border with the pairs swapped, which turns the bevel into
        // a pressed look.
        loweredBorder = new BasicBorders.ButtonBorder(light, highlight, shadow, darkShadow);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int col) {
        // The header background makes these cells look like header buttons rather than data cells.
        setBackground(table.getTableHeader().getBackground());

        // Icon and text are mutually exclusive here. Null clears both, so no leftover content from
        // a previous cell shows.
        if (value instanceof Icon) {
            setIcon((Icon) value);
            setText(null);
        } else if (value != null) {
            setIcon(null);
            setText(value.toString());
        } else {
            setIcon(null);
            setText(null);
        }

        if (isSelected) {
            setBorder(loweredBorder);
        } else {
            setBorder(raisedBorder);
        }
        
        return this;
    }
}
