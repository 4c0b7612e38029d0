package com.ti.eps.awt.outlookTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Specialized cell renderer that renders each node with a plain label
 */
public class OutlookTreeCellRenderer extends DefaultTreeCellRenderer {
   // JButton with a fixed preferred width
   public static class OutlookButton extends JButton {
      private final OutlookTreeCellRenderer renderer;
      public OutlookButton(OutlookTreeCellRenderer renderer) {
         this.renderer = renderer;
      }
      /**
       * Width is always 200 plus the horizontal insets. Height comes from the superclass, or is 16
       * plus the vertical insets if that call throws.
       */
      public Dimension getPreferredSize() {
         Insets i = getInsets();
         Dimension retDimension = null;
         try {
            retDimension = super.getPreferredSize();
         } catch (Exception e) {
            // The fallback also has to cover the height, because the width is overwritten below
            // anyway.
            retDimension = new Dimension(200 + i.left + i.right, 16 + i.top + i.bottom);
         }
         retDimension.width = 200 + i.left + i.right;
         return retDimension;
      }
   }
   // Button for rendering
   protected OutlookButton button;
   // Border for mouse over/not over
   protected Border m_notOverBorder;
   protected Border m_overBorder = BorderFactory.createRaisedBevelBorder();
   // Label for rendering
   protected JLabel label;
   public OutlookTreeCellRenderer() {
      super();
      // Create empty border if not over
      m_notOverBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
      // Create label for use
      label = new JLabel();
      // Create button
      button = new OutlookButton(this);
      button.setLayout(new BorderLayout());
   }
   /**
    * One label is reused for every row. Only its text changes, so selection and focus flags have
    * no visual effect, and the label must be painted before the next call.
    */
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      label.setText(tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus));
      return label;
   }
}
