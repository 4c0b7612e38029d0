/*
 * Line border whose outer edge is repainted pixel by pixel in alternating black and background
 * colour, so it looks dotted.
 */
package com.ti.eps.awt.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class DottedBorder extends LineBorder
{
    /**
     * Background colour of a default JPanel, read once when the border is created and used for the
     * gaps.
     */
    Color bgColor = new JPanel().getBackground();

    public DottedBorder(Color c)
    {
        super(c);
    }

    public DottedBorder()
    {
        this(Color.black);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width,
                            int height)
    {
        super.paintBorder(c, g, x, y, width, height);
        g.setColor(Color.black);

        // Each step draws a two-pixel segment whose second pixel the next step overwrites, so the
        // edge ends up as alternating single pixels; a width of 4 gives gap, black, gap, black.
        for (int i = 0; i < width; i++)
        {
            if ((i % 2) == 1)
            {
                g.setColor(Color.black);
                g.drawLine(x + i, y, x + i + 1, y);
                g.drawLine(x + i, y + height - 1, x + i + 1, y + height - 1);
            }
            else
            {
                g.setColor(bgColor);
                g.drawLine(x + i, y, x + i + 1, y);
                g.drawLine(x + i, y + height - 1, x + i + 1, y + height - 1);
            }
        }

        for (int i = 0; i < height; i++)
        {
            if ((i % 2) == 1)
            {
                g.setColor(Color.black);
                g.drawLine(x, y + i, x, y + i + 1);
                g.drawLine(x + width - 1, y + i, x + width - 1, y + i + 1);
            }
            else
            {
                g.setColor(bgColor);
                g.drawLine(x, y + i, x, y + i + 1);
                g.drawLine(x + width - 1, y + i, x + width - 1, y + i + 1);
            }
        }
    }
}
