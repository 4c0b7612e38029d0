package com.ti.eps.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * Like GridLayout, but each column is as wide as its widest member and each row as tall as its
 * tallest, so cells differ in size instead of all being equal.
 */
public class TableLayout extends GridLayout {
   public TableLayout(int r, int c, int h, int v) {
      super(r, c, h, v);
   }
   
   /**
    * Places components row by row, scaling every preferred size by the ratio of the container's
    * actual size to the preferred size of this layout.
    */
   public void layoutContainer(Container container) {
      synchronized (container.getTreeLock()) {
         // Loop through the elements and find the largest width/height
         // based on the "preferredSize" requirements.  Also keep track of
         // the largest width and height for each column and row.
         Insets insets = container.getInsets();
         int ncomp = container.getComponentCount();
         int nrows = this.getRows();
         // GridLayout rejects rows and columns both being zero, so the divisor below is never
         // zero. A nonzero row count wins: 7 components in 3 rows give (7 + 2) / 3 = 3 columns.
         int ncols = this.getColumns();
         // If there are no components just return
         if (ncomp == 0)
            return;
         // If the number of rows and columns dont match we need to
         // recompute the number of cols/rows.
         if (nrows > 0)
            ncols = (ncomp + nrows - 1) / nrows;
         else
            nrows = (ncomp + ncols - 1) / ncols;
         // Bias all widths/heights by this amount
         int hgap = this.getHgap();
         int vgap = this.getVgap();
         // Determine how much larger this container is over its
         // preferred size.
         Dimension ppSize = this.preferredLayoutSize(container);
         // For example, a container 600 wide with a preferred width of 400 gives 1.5, so a
         // component preferring 100 gets 150. Only component sizes are scaled; insets and gaps
         // keep their fixed values.
         double wf = 1.0 * container.getWidth() / ppSize.width;
         double hf = 1.0 * container.getHeight() / ppSize.height;
         // Setup widths and heights arrays
         int width[] = new int[ncols];
         int height[] = new int[nrows];
         // Loop through for preferred widths/heights
         for (int compNum = 0; compNum < ncomp; compNum++) {
            // Components are placed row-major. With 3 columns, component 4 goes to row 1, column
            // 1.
            int row = compNum / ncols;
            int col = compNum % ncols;
            // Get component
            Component comp = container.getComponent(compNum);
            // Get preferred size
            Dimension d = comp.getPreferredSize();
            // Bias preferences
            d.width = (int) (wf * d.width);
            // The cast truncates, so scaled sizes round down.
            d.height = (int) (hf * d.height);
            // Keep the largest height per row and width per column
            if (height[row] < d.height)
               height[row] = d.height;
            if (width[col] < d.width)
               width[col] = d.width;
         }
         // Layout stuff
         int x = insets.left;
         // Loop through each column computing new position of component
         for (int col = 0; col < ncols; col++) {
            // The outer loop runs over columns, so y restarts at the top inset for each column and
            // x advances once per column.
            int y = insets.top;
            // Loop through each row within the column laying out
            // each component.
            for (int row = 0; row < nrows; row++) {
               // Get the component number
               int i = row * ncols + col;
               // Only apply layout if we have this many components
               if (i < ncomp)
                  container.getComponent(i).setBounds(x, y, width[col], height[row]);
               // Increment y
               y += (height[row] + vgap);
            }
            // Increment x
            x += (width[col] + hgap);
         }
      }
   }
   /**
    * Same grid as layoutContainer, but built from minimum sizes and never scaled.
    */
   public Dimension minimumLayoutSize(Container container) {
      synchronized (container.getTreeLock()) {
         // Loop through the elements and find the largest width/height
         // based on the "minimumSize" requirements. Also keep track of
         // the largest width and height for each column and row.
         Insets insets = container.getInsets();
         int ncomp = container.getComponentCount();
         int nrows = this.getRows();
         int ncols = this.getColumns();
         if (nrows > 0)
            ncols = (ncomp + nrows - 1) / nrows;
         else
            nrows = (ncomp + ncols - 1) / ncols;
         // Setup width/height arrays
         int width[] = new int[ncols];
         int height[] = new int[nrows];
         // Verify components
         for (int compNum = 0; compNum < ncomp; compNum++) {
            int row = compNum / ncols;
            int col = compNum % ncols;
            Component comp = container.getComponent(compNum);
            Dimension d = comp.getMinimumSize();
            if (width[col] < d.width)
               width[col] = d.width;
            if (height[row] < d.height)
               height[row] = d.height;
         }
         // Run down small list of columns getting total width
         int totWidth = 0;
         for (int col = 0; col < ncols; col++)
            totWidth += width[col];
         // Run down small list of rows getting total height
         int totHeight = 0;
         for (int row = 0; row < nrows; row++)
            totHeight += height[row];
         // Total is the insets plus the column widths plus one gap between each pair of columns.
         // For example, widths 50 and 70 with hgap 5 and no insets give 125.
         return new Dimension(insets.left + insets.right + totWidth + (ncols - 1) * this.getHgap(), insets.top + insets.bottom + totHeight + (nrows - 1) * this.getVgap());
      }
   }
   /**
    * This is the unscaled baseline that layoutContainer divides the container size by.
    */
   public Dimension preferredLayoutSize(Container container) {
      synchronized (container.getTreeLock()) {
         // Loop through the elements and find the largest width/height
         // based on the "preferredSize" requirements. Also keep track of
         // the largest width and height for each column and row.
         Insets insets = container.getInsets();
         int ncomp = container.getComponentCount();
         int nrows = this.getRows();
         int ncols = this.getColumns();
         if (nrows > 0)
            ncols = (ncomp + nrows - 1) / nrows;
         else
            nrows = (ncomp + ncols - 1) / ncols;
         // Setup width/height arrays
         int height[] = new int[nrows];
         int width[] = new int[ncols];
         // Verify components
         for (int compNum = 0; compNum < ncomp; compNum++) {
            int row = compNum / ncols;
            int col = compNum % ncols;
            Component comp = container.getComponent(compNum);
            Dimension d = comp.getPreferredSize();
            if (width[col] < d.width)
               width[col] = d.width;
            if (height[row] < d.height)
               height[row] = d.height;
         }
         // Loop down array determining total width/height
         int totHeight = 0;
         for (int row = 0; row < nrows; row++)
            totHeight += height[row];
         int totWidth = 0;
         // Loop down array determining total width/height
         for (int col = 0; col < ncols; col++)
            totWidth += width[col];
         return new Dimension(insets.left + insets.right + totWidth + (ncols - 1) * this.getHgap(), insets.top + insets.bottom + totHeight + (nrows - 1) * this.getVgap());
      }
   }
}
