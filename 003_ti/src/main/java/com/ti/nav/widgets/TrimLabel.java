/*
 * A label that returns its text shortened to fit the visible width, but only while it paints,
 * using one of seven StringTrimmer styles chosen by trimMode. paintComponent raises the flag and
 * keeps the Graphics. When Swing's painting asks for the text, getText measures with that
 * Graphics' font metrics and binary-searches the largest character count that fits. Outside
 * painting, including preferred-size calculation, the full text is returned.
 */
package com.ti.nav.widgets;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TrimLabel extends JLabel {
    private boolean isPainting;
    /**
     * Graphics of the paint in progress, set only for the length of paintComponent. trimString
     * reads it and is reached only while painting, so it is never null there.
     */
    private Graphics g;
    /**
     * Defaults to FILE_LEFT_TRIM. Each constant maps to one StringTrimmer method in the trimString
     * switch.
     */
    private int trimMode = FILE_LEFT_TRIM;

    public final static int FILE_LEFT_TRIM = 1;
    public final static int FILE_RIGHT_TRIM = 2;
    public final static int FILE_MENU_LEFT_TRIM = 3;
    public final static int FILE_MENU_RIGHT_TRIM = 4;
    public final static int LEFT_TRIM = 5;
    public final static int MIDDLE_TRIM = 6;
    public final static int RIGHT_TRIM = 7;

    public TrimLabel() { }

    public TrimLabel(Icon icon) {
        super(icon);
    }

    public TrimLabel(Icon icon, int horizontalAlignment) {
        super(icon, horizontalAlignment);
    }

    public TrimLabel(String text) {
        super(text);
    }

    public TrimLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    public TrimLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public TrimLabel(int trimMode) {
        this();
        setTrimMode(trimMode);
    }

    public void setTrimMode(int trimMode) {
        // Only the seven constants are accepted; any other value throws and the current mode stays
        // in place.
        if (trimMode != FILE_LEFT_TRIM &&
            trimMode != FILE_RIGHT_TRIM &&
            trimMode != FILE_MENU_LEFT_TRIM &&
            trimMode != FILE_MENU_RIGHT_TRIM &&
            trimMode != LEFT_TRIM &&
            trimMode != RIGHT_TRIM &&
            trimMode != MIDDLE_TRIM) {
            throw new IllegalArgumentException("unknown trimMode=" + trimMode);
        }
        this.trimMode = trimMode;
    }

    public int getTrimMode() {
        return(trimMode);
    }

    public void paintComponent(Graphics g) {
        isPainting = true;
        this.g = g;
        super.paintComponent(g);
        // Clearing the field after painting means later getText calls neither trim nor hold on to
        // a finished Graphics.
        this.g = null;
        isPainting = false;
    }

    public String getText() {
        String text = super.getText();

        if (isPainting) {
            text = trimString(text);
        }
        return text;
    }

    private String trimString(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        if (getClientProperty("html") != null) {
            return text;
        }

        FontMetrics fm = g.getFontMetrics();
        int textWidth = fm.stringWidth(text);

        Insets insets = getInsets();
        int paintViewWidth = getWidth() - (insets.left + insets.right);

        Icon icon = getIcon();
        int iconWidth = (icon == null)? 0: icon.getIconWidth();
        int gap = (icon == null)? 0: getIconTextGap();

        // For example, width 200 with insets of 2 on each side leaves 196. An icon of 16 and a gap
        // of 4 beside the text leave 176; centred text gets all 196.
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
     * Halves [min, max] until the bounds meet, moving min up only to sizes that fit. The text is
     * then trimmed at min, which is the longest fitting size, or 0 when none fits.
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
        switch (trimMode) {
        case FILE_LEFT_TRIM:
            return StringTrimmer.trimFileNameLeft(text, trimSize);
        case FILE_RIGHT_TRIM:
            return StringTrimmer.trimFileNameRight(text, trimSize);
        case FILE_MENU_LEFT_TRIM:
            return StringTrimmer.trimFileMenuNameLeft(text, trimSize);
        case FILE_MENU_RIGHT_TRIM:
            return StringTrimmer.trimFileMenuNameRight(text, trimSize);
        case LEFT_TRIM:
            return StringTrimmer.trimLeft(text, trimSize);
        case RIGHT_TRIM:
            return StringTrimmer.trimRight(text, trimSize);
        case MIDDLE_TRIM:
            return StringTrimmer.trimMiddle(text, trimSize);
        }

        // Reached only if trimMode held a value outside the switch, which setTrimMode prevents;
        // the text is then returned untrimmed.
        return text;
    }
}
