/*
 * Shows a ViewPortTable inside a scroll pane whose own scroll bars are turned off, and adds a
 * vertical JScrollBar on the east side and a horizontal one on the south side. Each bar's value
 * counts how many hidden rows or columns have been scrolled past. The inner listeners turn every
 * change in value into that many single-step scrollUp/scrollDown or scrollLeft/scrollRight calls
 * on the table. setScroller resizes the bars when the hidden counts change, and margin events redo
 * the insets that line the bars up with the scrollable cells.
 */
package com.ti.nav.aat.view;

import com.ti.nav.view.ColumnResizeEvent;
import com.ti.nav.view.ViewPortMarginListener;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ViewPortTableScrollPane extends JPanel implements
        ViewPortMarginListener
{
    /**
     * The table's input map uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Page Up/Down work while
     * the table or one of its children has focus.
     */
    public ViewPortTableScrollPane(ViewPortTable viewPortTable)
    {
        this.viewPortTable = viewPortTable;
        scrollpPane = new JScrollPane(viewPortTable);
        // A click on the panel, the scroll pane or either bar asks focus for the component that
        // was clicked.
        MouseAdapter ma = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent ev)
            {
                ((JComponent) ev.getSource()).requestFocus();
            }
        };
        scrollpPane.addMouseListener(ma);
        this.addMouseListener(ma);
        this.setLayout(new BorderLayout());
        this .add(scrollpPane, BorderLayout.CENTER);
        scrollpPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollpPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Listening for margin changes lets the bar insets follow when the fixed margin rows or
        // columns change.
        this.viewPortTable.addViewPortMarginListener(this);
        // Must come after the layout is set, because initScroller adds the bars at EAST and SOUTH
        // of the BorderLayout.
        initScroller();
        scrollerUD.addMouseListener(ma);
        scrollerLR.addMouseListener(ma);
        this.viewPortTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "_page_up");
        this.viewPortTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "_page_down");
        this.viewPortTable.getActionMap().put("_page_up", pageUpAction);
        this.viewPortTable.getActionMap().put("_page_down", pageDownAction);
    }

    /**
     * Re-reads the hidden row and column counts and resizes the bars to match. For example, with
     * 20 viewport rows and 5 hidden, max is 20 and extent 15, so the vertical value runs 0..5.
     */
    public void setScroller()
    {
        int max = 0;
        int extent = 0;
        if (viewPortTable.getNumberOfRowHidden() > 0)
        {
            max = viewPortTable.getViewPortRowCount();
            extent = max - viewPortTable.getNumberOfRowHidden();
            scrollerUD.setMaximum(max);
            scrollerUD.setVisibleAmount(extent);
            scrollerLR.setMinimum(0);
            scrollerUD.setVisible(true);
            // Records the width of the horizontal bar's first child, which setScrollBarBorder uses
            // to shorten that bar when the vertical bar is also shown.
            buttonWidth = scrollerLR.getComponent(0).getWidth();
        }
        else
        {
            scrollerUD.setVisible(false);
        }
        if (viewPortTable.getNumberOfColumnHidden() > 0)
        {
            max = viewPortTable.getViewPortColumnCount();
            extent = max - viewPortTable.getNumberOfColumnHidden();
            scrollerLR.setMaximum(max);
            scrollerLR.setVisibleAmount(extent);
            scrollerLR.setMinimum(0);
            scrollerLR.setVisible(true);
            buttonWidth = scrollerLR.getComponent(0).getWidth();
        }
        else
        {
            scrollerLR.setVisible(false);
        }
        setScrollBarBorder();
        // Setting the value back to 0 fires the listeners, which scroll the table back by the old
        // offset so the table and the bars stay in step.
        resetScroller();
    }

    /**
     * Builds both bars once. When nothing is hidden, a bar gets placeholder bounds and is hidden,
     * so both fields and their listeners always exist.
     */
    private void initScroller()
    {
        int max = 0;
        int extent = 0;
        if (viewPortTable.getNumberOfRowHidden() > 0)
        {
            max = viewPortTable.getViewPortRowCount();
            extent = max - viewPortTable.getNumberOfRowHidden();
            scrollerUD = new JScrollBar(JScrollBar.VERTICAL, 0, extent, 0, max);
        }
        else
        {
            scrollerUD = new JScrollBar(JScrollBar.VERTICAL, 0, 10, 0, 100);
            scrollerUD.setVisible(false);
        }
        scrollerUD.addAdjustmentListener(new ViewPortTableScrollPane.ScrollListenerUD());
        // One-pixel struts on each side of the bar inside its Box.
        scrollerPaneUD.add(Box.createHorizontalStrut(1));
        scrollerPaneUD.add(scrollerUD);
        scrollerPaneUD.add(Box.createHorizontalStrut(1));
        add(scrollerPaneUD, BorderLayout.EAST);
        if (viewPortTable.getNumberOfColumnHidden() > 0)
        {
            max = viewPortTable.getViewPortColumnCount();
            extent = max - viewPortTable.getNumberOfColumnHidden();
            scrollerLR = new JScrollBar(JScrollBar.HORIZONTAL, 0, extent, 0, max);
        }
        else
        {
            scrollerLR = new JScrollBar(JScrollBar.HORIZONTAL, 0, 10, 0, 100);
            scrollerLR.setVisible(false);
        }
        scrollerLR.addAdjustmentListener(new ViewPortTableScrollPane.ScrollListenerLR());
        scrollerPaneLR.add(Box.createHorizontalStrut(1));
        scrollerPaneLR.add(scrollerLR);
        scrollerPaneLR.add(Box.createHorizontalStrut(1));
        add(scrollerPaneLR, BorderLayout.SOUTH);
        setScrollBarBorder();
        resetScroller();
    }

    /**
     * JScrollBar clamps values to its range, so this also works when the bar is hidden.
     */
    public void resetScroller()
    {
        scrollerUD.setValue(0);
        scrollerLR.setValue(0);
    }

    // Pads the scroll bars so they only span the scrollable (non-margin) cells.
    private void setScrollBarBorder()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                Rectangle rLeft = viewPortTable.getCellRect(
                        viewPortTable.getRowCount() - 1,
                        viewPortTable.getLeftMargin() - 1, true);
                Rectangle rRight = viewPortTable.getCellRect(
                        viewPortTable.getRowCount() - 1,
                        viewPortTable.getColumnCount()
                                - viewPortTable.getRightMargin() - 1,
                        true);
                // The left inset is the right edge of the last left-margin column, and the right
                // inset is the viewport width minus the right edge of the last scrollable column.
                int left = (int) rLeft.getMaxX();
                int right = (int) (scrollpPane.getViewport().getExtentSize()
                        .getWidth() - rRight.getMaxX());
                if (scrollerLR.isVisible())
                {
                    if (scrollerUD.isVisible())
                    {
                        scrollerPaneLR.setBorder(BorderFactory.createEmptyBorder(
                                0, left, 0, right + buttonWidth));
                    }
                    else
                    {
                        scrollerPaneLR.setBorder(BorderFactory.createEmptyBorder(
                                0, left, 0, right));
                    }
                }
                if (scrollerUD.isVisible())
                {
                    Rectangle rTop = viewPortTable.getCellRect(
                            viewPortTable.getTopMargin() - 1, 0, true);
                    Rectangle rBottom = viewPortTable.getCellRect(
                            viewPortTable.getRowCount()
                                    - viewPortTable.getBottomMargin(), 0, true);
                    // The top inset is the bottom of the last top-margin row plus the header
                    // height, and the bottom inset runs from the top of the first bottom-margin
                    // row to the end of the viewport.
                    int top = (int) rTop.getMaxY()
                            + viewPortTable.getTableHeader().getSize().height;
                    int bottom = (int) (scrollpPane.getViewport().getExtentSize()
                            .getHeight() - rBottom.getMinY());
                    if (scrollerLR.isVisible())
                    {
                        scrollerPaneUD.setBorder(BorderFactory.createEmptyBorder(
                                top, 0, bottom, 0));
                    }
                    else
                    {
                        scrollerPaneUD.setBorder(BorderFactory.createEmptyBorder(
                                top, 0, bottom, 0));
                    }
                }
            }
        });
    }

    /**
     * Moves one unit. The bar clamps the value, so scrolling at either end does nothing, and its
     * listener carries the move to the table.
     */
    public void scrollUpValue()
    {
        int value = scrollerUD.getValue();
        value--;
        scrollerUD.setValue(value);
    }

    public void scrollDownValue()
    {
        int value = scrollerUD.getValue();
        value++;
        scrollerUD.setValue(value);
    }

    /**
     * The bar clamps the result to its range. With the value at 3 and an amount of 10, the value
     * becomes 0.
     */
    public void scrollUpValue(int amount)
    {
        int value = scrollerUD.getValue();
        value -= amount;
        scrollerUD.setValue(value);
    }

    public void scrollDownValue(int amount)
    {
        int value = scrollerUD.getValue();
        value += amount;
        scrollerUD.setValue(value);
    }

    public void scrollLeftValue()
    {
        int value = scrollerLR.getValue();
        value--;
        scrollerLR.setValue(value);
    }

    public void scrollRightValue()
    {
        int value = scrollerLR.getValue();
        value++;
        scrollerLR.setValue(value);
    }

    /**
     * Hides nothing itself. For a row the table reports as hidden, it resets to the top and then
     * scrolls down row - 1 units, so row 8 gives a value of 7.
     */
    public void makeRowVisible(int row)
    {
        int rowVisible = 0;
        int pageSize = 0;
        if (!isRowVisible(row))
        {
            scrollerUD.setValue(0);
            scrollDownValue(row - 1);
        }
    }

    /**
     * A row counts as shown only while its height is positive.
     */
    public boolean isRowVisible(int row)
    {
        if (viewPortTable.getRowHeight(row) > 0) { return true; }
        return false;
    }

    public void marginChanged(ColumnResizeEvent e)
    {
        setScrollBarBorder();
    }
    private int buttonWidth = 16;
    /**
     * Field initializers run before the constructor body, so these boxes and the page actions
     * already exist when initScroller and the key bindings use them.
     */
    private Box scrollerPaneLR = Box.createHorizontalBox();
    private Box scrollerPaneUD = Box.createHorizontalBox();
    private JScrollPane scrollpPane;
    ViewPortTable viewPortTable;
    public JScrollBar scrollerLR;
    public JScrollBar scrollerUD;
    /**
     * A page is the rows on screen minus the fixed top and bottom margins. For example, 30 rows,
     * 10 hidden and margins of 2 and 1 give a page of 17.
     */
    Action pageUpAction = new AbstractAction() {
        public void actionPerformed(ActionEvent evt)
        {
            int rowVisible = viewPortTable.getRowCount()
                    - viewPortTable.getNumberOfRowHidden();
            int pageSize = rowVisible - viewPortTable.getTopMargin()
                    - viewPortTable.getBottomMargin();
            scrollUpValue(pageSize);
        }
    };
    Action pageDownAction = new AbstractAction() {
        public void actionPerformed(ActionEvent evt)
        {
            int rowVisible = viewPortTable.getRowCount()
                    - viewPortTable.getNumberOfRowHidden();
            int pageSize = rowVisible - viewPortTable.getTopMargin()
                    - viewPortTable.getBottomMargin();
            scrollDownValue(pageSize);
        }
    };
    public int gap = 0;

    /**
     * Turns changes in the vertical value into single-row scroll calls on the table.
     */
    public class ScrollListenerUD implements AdjustmentListener
    {
        /**
         * Starts at 0, which matches the bar's initial value of 0.
         */
        private int preValue;

        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            Adjustable adj = e.getAdjustable();
            // Sets the block increment to the visible amount each time, so a click on the track
            // moves a whole screen of rows.
            int blockIncrement = adj.getVisibleAmount();
            ((JScrollBar) e.getSource()).setBlockIncrement(blockIncrement);
            // A move from 2 to 5 calls scrollDown three times. Only one of the two loops runs for
            // each event.
            if (adj.getValue() > preValue)
            {
                for (int i = 0; i < (adj.getValue() - preValue); i++)
                    viewPortTable.scrollDown();
            }
            if (adj.getValue() < preValue)
            {
                for (int i = 0; i < (preValue - adj.getValue()); i++)
                    viewPortTable.scrollUp();
            }
            // Stored after stepping so that the next event is measured from the value the table
            // now matches.
            preValue = adj.getValue();
        }
    }

    /**
     * Same stepping as ScrollListenerUD, applied to columns through scrollRight and scrollLeft.
     */
    public class ScrollListenerLR implements AdjustmentListener
    {
        private int preValue;

        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            Adjustable adj = e.getAdjustable();
            int blockIncrement = adj.getVisibleAmount();
            ((JScrollBar) e.getSource()).setBlockIncrement(blockIncrement);
            if (adj.getValue() > preValue)
            {
                for (int i = 0; i < (adj.getValue() - preValue); i++)
                    viewPortTable.scrollRight();
            }
            if (adj.getValue() < preValue)
            {
                for (int i = 0; i < (preValue - adj.getValue()); i++)
                    viewPortTable.scrollLeft();
            }
            preValue = adj.getValue();
        }
    }
}
