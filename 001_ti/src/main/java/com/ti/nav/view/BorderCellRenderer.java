/*
 * Table cell renderer that draws each value as centered label text inside a border, with 5-pixel
 * padding added inside it on the left and right. Colors and font come from the table, or from an
 * optional LabelCellRenderer whose colors, size, bold/italic flags and alignment are borrowed. The
 * border comes from the focus highlight, from the value itself when it implements CellBorder, from
 * a per-column border, or from a default empty border, in that order of preference. One instance
 * is reused for every cell, so each call resets every property it touches.
 */
package com.ti.nav.view;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * BorderCellRenderer is a renderer for displayed cells of a table.  It
 * convert the item object into text and display it with a cell border.
 * 
 *
 */
public class BorderCellRenderer extends JLabel implements TableCellRenderer {
    /**
     * Default 1/2/1/2 empty border, used when neither the value nor the column supplies one.
     */
    protected Border noFocusBorder;
    /**
     * Optional border for every unfocused cell of a column whose values are not CellBorder; null
     * falls back to noFocusBorder.
     */
    protected Border columnBorder;
    private LabelCellRenderer labelCellRenderer;

    public BorderCellRenderer() {
        super();
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);
    }
    
    /**
     * Only the colors and font settings of the given renderer are read, at paint time, so later
     * changes to it show on the next repaint.
     */
    public BorderCellRenderer(LabelCellRenderer labelCellRenderer) {
        this.labelCellRenderer = labelCellRenderer;
        setHorizontalAlignment(JLabel.CENTER);
        noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
        Font font = table.getFont();

        // Selection colors win over the LabelCellRenderer colors. The focus branch below can still
        // override both when the cell is editable.
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else if (labelCellRenderer == null) {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        } else {
            setForeground(labelCellRenderer.getFgColor());
            setBackground(labelCellRenderer.getBgColor());
        }

        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

            if (table.isCellEditable(row, column)) {
                setForeground(UIManager.getColor("Table.focusCellForeground"));
                setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
        	// set the border of this component, if it's already taken care by
        	// the value of the object being rendered, then don't bother to set
        	// standard border for individual cell here
        	if (value instanceof CellBorder) {
        		Border border = ((CellBorder)value).getBorder();
        		setBorder(border);
            } else if (columnBorder != null) {
                setBorder(columnBorder);
            } else {
                // Every branch sets a fresh border before the padding wrap at the end. Without
                // that, the shared component would nest another padding layer on each call.
                setBorder(noFocusBorder);
            }

        }

        // Alignment is reset on every call because an alignment taken from labelCellRenderer for
        // one cell would otherwise carry over to the next cell painted.
        setHorizontalAlignment(JLabel.CENTER);

        if ((value != null) && (labelCellRenderer != null)) {
            // A negative size means keep the table's size and apply only the style flags. Any
            // other size, for example 12f, gives a 12-point font in the table font's style, and
            // bold and italic are ignored.
            if (labelCellRenderer.getFontSize() < 0) {
                if (labelCellRenderer.isBold()) {
                    font = font.deriveFont(Font.BOLD);
                }

                if (labelCellRenderer.isItalic()) {
                    font = font.deriveFont(Font.ITALIC);
                }
            } else {
                font = font.deriveFont(labelCellRenderer.getFontSize());
            }

            setText(value.toString());
            setFont(font);

            // A negative alignment from the LabelCellRenderer keeps the centered default.
            if (labelCellRenderer.getHorizontalAlignment() >= 0) {
                setHorizontalAlignment(labelCellRenderer.getHorizontalAlignment());
            }
        } else {
            setText((value != null) ? value.toString() : "");
        }
        
        // add some padding inside the border
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 5, 0, 5)));

        return this;
    }

    public void setColumnBorder(Border border) {
        this.columnBorder = border;
    }

    public Border getColumnBorder() {
        return columnBorder;
    }

	public LabelCellRenderer getLabelCellRenderer() {
		return labelCellRenderer;
	}    
}
