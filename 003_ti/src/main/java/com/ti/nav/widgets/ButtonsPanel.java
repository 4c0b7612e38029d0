/*
 * Lays out a row of buttons under an optional separator. The outer BorderLayout holds the
 * separator at the top and a container panel in the centre, whose FlowLayout aligns the inner
 * button panel left, centre or right. The inner panel switches between a FlowLayout, where buttons
 * keep their natural widths, and a one-row GridLayout, where they share equal widths. FlowLayout
 * also puts its gap at both outer edges, so the setters shift the inner panel's empty border by
 * that gap to keep the visible margin the same in both modes.
 */
package com.ti.nav.widgets;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class ButtonsPanel extends JPanel {
    private FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 0, 0);
    private GridLayout gridLayout = new GridLayout(1, 0, 0, 0); // 1 row, as many columns as components
    private JPanel buttonsPanel = new JPanel(flowLayout);
    private JPanel containerPanel = new JPanel();
    private JSeparator separator = new JSeparator();

    public ButtonsPanel() {
        this(true, true);
    }

    /**
     * These calls run in flow mode first. The gap of 5 sets a border of -5 on each side, and
     * setInsets then gives left and right 5 - 5 = 0. Switching to equal width adds the gap back,
     * which leaves a border of 5 and 5 pixels between buttons.
     */
    public ButtonsPanel(boolean showSeparator, boolean equalWidth) {
        setLayout(new BorderLayout());
        setHorizontalGap(5);
        setInsets(5, 5, 5, 5);
        setShowSeparator(showSeparator);
        setEqualWidth(equalWidth);
        setHorizontalAlignment(SwingConstants.RIGHT);

        containerPanel.add(buttonsPanel);
        add(containerPanel, BorderLayout.CENTER);
    }

    /**
     * Buttons go into the inner panel, not into the outer BorderLayout panel.
     */
    public void add(JButton button) {
        buttonsPanel.add(button);
    }

    public void setShowSeparator(boolean showSeparator) {
        if (showSeparator) {
            add(separator, BorderLayout.NORTH);
        } else {
            remove(separator);
        }
    }

    /**
     * Switching adds or removes the flow gap on the current border's sides. Asking for the mode
     * already in use changes nothing.
     */
    public void setEqualWidth(boolean equalWidth) {
        if (equalWidth && buttonsPanel.getLayout() == flowLayout) {
            Insets i = buttonsPanel.getInsets();
            int hgap = flowLayout.getHgap();
            buttonsPanel.setBorder(BorderFactory.createEmptyBorder(i.top, i.left + hgap, i.bottom, i.right + hgap));
            buttonsPanel.setLayout(gridLayout);
        }

        if (!equalWidth && buttonsPanel.getLayout() == gridLayout) {
            Insets i = buttonsPanel.getInsets();
            int hgap = flowLayout.getHgap();
            buttonsPanel.setBorder(BorderFactory.createEmptyBorder(i.top, i.left - hgap, i.bottom, i.right - hgap));
            buttonsPanel.setLayout(flowLayout);
        }
    }

    public void setHorizontalGap(int horizontalGap) {
        // In grid mode only the gaps change, and the border stays as it is.
        if (buttonsPanel.getLayout() == flowLayout) {
            Insets i = buttonsPanel.getInsets();
            int hgap = flowLayout.getHgap() - horizontalGap; // FlowLayout also puts the gap at both edges
            buttonsPanel.setBorder(BorderFactory.createEmptyBorder(i.top, i.left + hgap, i.bottom, i.right + hgap));
        }

        flowLayout.setHgap(horizontalGap);
        gridLayout.setHgap(horizontalGap);
    }

    public void setInsets(int top, int left, int bottom, int right) {
        if (buttonsPanel.getLayout() == flowLayout) {
            left -= flowLayout.getHgap(); // FlowLayout also puts the gap at both edges
            right -= flowLayout.getHgap();
        }
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
    }

    /**
     * Values other than CENTER, LEFT and RIGHT leave the alignment unchanged.
     */
    public void setHorizontalAlignment(int horizontalAlignment) {
        switch (horizontalAlignment) {
            case SwingConstants.CENTER:
                containerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
                break;
            case SwingConstants.LEFT:
                containerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
                break;
            case SwingConstants.RIGHT:
                containerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                break;
        }
    }
}
