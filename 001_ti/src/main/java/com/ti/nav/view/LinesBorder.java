package com.ti.nav.view;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

/**
 * A border of plain lines in one color, as thick on each side as the
 * given insets.
 */
public class LinesBorder extends MatteBorder {

    public LinesBorder(Color color, Insets insets) {
        super(insets, color);
    }
}
