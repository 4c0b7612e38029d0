/*
 * Renders a table cell whose text is shortened with "..." to fit the cell width. The flag is
 * raised only while Swing paints or measures the cell, so getText returns trimmed text to those
 * calls and the full text to any other caller. Trimming binary-searches a character budget and
 * formats the text with StringTrimmer.trimFileNameRight.
 */
package com.ti.nav.widgets;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FileTableCellRenderer extends DefaultTableCellRenderer {
    /**
     * True only inside paintComponent and getPreferredSize, and it makes getText trim.
     */
    private boolean isTrimTextReturn;

    protected void paintComponent(Graphics g) {
        isTrimTextReturn = true;
        super.paintComponent(g);
        isTrimTextReturn = false;
    }

    public Dimension getPreferredSize() {
        isTrimTextReturn = true;
        Dimension dim = super.getPreferredSize();
        isTrimTextReturn = false;

        return dim;
    }

    public String getText() {
        String text = super.getText();
        if (isTrimTextReturn) {
            text = trimString(text);
        }
        return text;
    }

    private String trimString(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        // Text rendered as HTML is returned unchanged.
        if (getClientProperty("html") != null) {
            return text;
        }

        Font font = getFont();
        FontMetrics fm = getToolkit().getFontMetrics(font);
        int textWidth = fm.stringWidth(text);

        Insets insets = getInsets();
        int paintViewWidth = getWidth() - (insets.left + insets.right);

        Icon icon = getIcon();
        int iconWidth = (icon == null)? 0: icon.getIconWidth();
        int gap = (icon == null)? 0: getIconTextGap();

        // Text centred over the icon may use the whole inner width; otherwise the icon width and
        // the gap are subtracted.
        int availTextWidth =
            (getHorizontalTextPosition() == SwingConstants.CENTER)?
            paintViewWidth:
            paintViewWidth - (iconWidth + gap);

        if (textWidth > availTextWidth) {
            text = trimString(text, 0, text.length(), availTextWidth, fm);
        }
        return text;
    }

    /**
     * Narrows [min, max] toward the largest trim size whose result still fits. For a 10-character
     * text that fits up to size 7: size 5 fits, 7 fits and 8 is too wide. The midpoint of 7 and 8
     * is then 7, which equals min, so size 7 is used. If nothing fits, size 0 gives "...".
     */
    private String trimString(String text, int min, int max, int availTextWidth, FontMetrics fm) {
        if (min >= max) {
            return trimString(text, min);
        }

        int middle = (min + max) / 2;

        if (middle == min || middle == max) {
            return trimString(text, middle);
        }

        String newStr = trimString(text, middle);
        int width = SwingUtilities.computeStringWidth(fm, newStr);

        if (width > availTextWidth) {
            return trimString(text, min, middle, availTextWidth, fm);
        } else {
            return trimString(text, middle, max, availTextWidth, fm);
        }
    }

    private String trimString(String text, int trimSize) {
        return StringTrimmer.trimFileNameRight(text, trimSize);
    }
}
