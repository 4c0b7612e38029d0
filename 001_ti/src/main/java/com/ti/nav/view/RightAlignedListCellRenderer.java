package com.ti.nav.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

 /**
  * List cell renderer that right aligns text. If the string is too long,
  * it is truncated and right-aligned with "..." prefix
  *
  */
 public class RightAlignedListCellRenderer extends JComponent
                                 implements ListCellRenderer {
   /**
    * Text of the current cell. paintComponent may replace it with its clipped form.
    */
   private String text;

   /**
    * Return a component that has been configured to display
    * the text in "value".
    */
   public Component getListCellRendererComponent(JList list,
                                                 Object value,
                                                 int index,
                                                 boolean isSelected,
                                                 boolean cellHasFocus) {
     if (isSelected) {
       setBackground(list.getSelectionBackground());
       setForeground(list.getSelectionForeground());
     }
     else {
       setBackground(list.getBackground());
       setForeground(list.getForeground());
     }
     setEnabled(list.isEnabled());
     setFont(list.getFont());
     // Unfocused cells get a 1 pixel empty border, so the text does not shift when focus moves.
     setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
     // A null value renders as an empty string.
     text = (value != null)? value.toString() : "";
     return this;
   }

   protected void paintComponent(Graphics g) {
     Graphics2D g2D = (Graphics2D)g;

     // Get the bounds of the whole cell
     Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());

     // Fill everything
     g2D.setColor(getBackground());
     g2D.fill(bounds);

     // Compute the display area inside the margins/etc
     Insets insets = getInsets();
     int availTextWidth = bounds.width - insets.left - insets.right;

     // Check the font metrics to see if the text needs to be truncated
     Font font = getFont();
     FontMetrics fm = getFontMetrics(font);
     int totalWidth = fm.stringWidth(text);
     // This stays 0 when the text fits, so only clipped text is pushed against the right edge.
     int xOffset = 0;   // Use for right alignment

     // Characters are added from the end until "..." plus the tail would overflow, keeping the end
     // of the string visible. Example: width 50, "..." 12 wide, characters 10 wide: three
     // characters fit (42), the fourth would make 52, so xOffset is 8.
     if (totalWidth > availTextWidth) {
       // We have to truncate the text
       final String clipString = "...";
       totalWidth = fm.stringWidth(clipString);

       int textLen = text.length();
       int nChars = textLen - 1;
       while (nChars >= 0) {
         char c = text.charAt(nChars);
         int charWidth = fm.charWidth(c);

         totalWidth += charWidth;
         if (totalWidth > availTextWidth) {
           if (nChars != textLen) {
             ++nChars;
           }
           totalWidth -= charWidth;
           break;
         }
         --nChars;
       }
       String newText = clipString + text.substring(nChars);
       // The clipped text is stored back, so getPreferredSize reports the clipped width until the
       // next getListCellRendererComponent call.
       text = newText;

       // Right-aligned as much as possible
       xOffset = availTextWidth - totalWidth;
     }

     // Draw the text
     int textX = bounds.x + insets.left + xOffset;
     // A baseline at mid-height plus half the ascent roughly centers the glyphs vertically.
     int textY = (bounds.height / 2) + (fm.getAscent() / 2);
     g2D.setColor(getForeground());
     g2D.drawString(text, textX, textY);
   }

   public Dimension getPreferredSize() {
     // Report this exact width, but still allow the list to set the height
     FontMetrics fm = getFontMetrics(getFont());
     Insets insets = getInsets();

     prefSize.height = insets.top + insets.bottom + fm.getHeight();
     prefSize.width = insets.left + insets.right + fm.stringWidth(text);

     return prefSize;
   }

   // The following fields exist purely so that the above getPreferredSize()
   // and getListCellRendererComponent() methods won't allocate new objects
   // each time they're called.

   private Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
   /**
    * The same Dimension is changed and returned on every call, so callers must not keep it.
    */
   private Dimension prefSize = new Dimension();
 }
