/*
 * Table renderer that shows values as formatted, padded label text. Numbers get two decimal
 * places, Percentage values become whole percentages, and NaN is shown as "-". Colors, font size,
 * bold/italic and alignment are per-renderer settings, and BorderCellRenderer reads them through
 * the getters. Each render call records the table's Graphics and the column width. getToolTipText
 * then uses them to offer the full text, word-wrapped, when it does not fit the column.
 */
package com.ti.nav.view;

import com.ti.nav.util.ToolTipUtil;
import com.ti.util.Percentage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * LabelCellRender is a renderer for displayed cells of a table.  It
 * convert the item object into text and display it.
 * 
 *
 */
public class LabelCellRenderer extends DefaultTableCellRenderer {
    /**
     * -1 means keep the table's font size and apply only bold/italic. Exactly 0 renders every cell
     * blank, and a positive value sets the point size.
     */
    protected float fontSize = new Float(-1).floatValue();
    protected Color fgColor;
    protected Color bgColor;
    /**
     * -1 leaves the label's current alignment alone.
     */
    protected int horizontalAlignment = -1;
    protected boolean bold;
    protected boolean italic;
    
    protected Border noFocusBorder;
    protected Border columnBorder;
    /**
     * Set by the latest render call and read later by getToolTipText. The tooltip therefore
     * measures against the last cell painted, not necessarily the one hovered.
     */
    private Graphics tableGraphics;
    private int columnWidth = 0;
    
    /**
     * Static and shared by all instances. NumberFormat and DecimalFormat are not synchronized, so
     * concurrent use from threads other than the event thread is not covered.
     */
    private static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.0#");
	
    static {
        // Percentages get no decimals (0.456 gives "46%"), and other numbers get exactly two (3
        // gives "3.00", 1234.5 gives "1234.50", with no grouping because the pattern has none).
        PERCENT_FORMAT.setMaximumFractionDigits(0);
        DECIMAL_FORMAT.setMinimumFractionDigits(2);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
    }
    
    public LabelCellRenderer() {
        super();
        bgColor = Color.white;
        fgColor = Color.black;
        bold = false;
        italic = false;
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);
    }

    public LabelCellRenderer(Color fgColor, Color bgColor) {
        super();
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        bold = false;
        italic = false;
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);
    }

    /**
     * The value is cast to String, and null never reaches the superclass.
     */
    protected void setValue(Object value) {
        String val = (String) value;
        if (val != null) {
            super.setValue(value);
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
    	TableColumn col = table.getColumnModel().getColumn(column);
    	// Zero-width, hidden columns return the component unchanged, without recording graphics or
    	// width.
    	if (col.getWidth() == 0) return this;
   
    	tableGraphics = table.getGraphics();
    	columnWidth = table.getColumnModel().getColumn(column).getWidth();
        Font font = table.getFont();

        // A selected cell uses the table's background as its text color, which inverts the usual
        // look.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getBackground());
        } else {
            setBackground(bgColor);
            setForeground(fgColor);
        }

        if (hasFocus) {
            // The padding is compounded with the focus border here so that focused and unfocused
            // cells keep the same text inset.
            setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder("Table.focusCellHighlightBorder"), BorderFactory.createEmptyBorder(0,5,0,5)));
            if (table.isCellEditable(row, column)) {
                setForeground(UIManager.getColor("Table.focusCellForeground"));
                setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else {
            setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        } 

        // Styling and text are applied only for a non-null value and a non-zero font size.
        // Otherwise the cell shows empty text.
        if ((value != null) && (fontSize != 0)) {
            if (fontSize < 0) {
                if (bold) {
                    font = font.deriveFont(Font.BOLD);
                }

                if (italic) {
                    font = font.deriveFont(Font.ITALIC);
                }
            } else {
                font = font.deriveFont(fontSize);
            }
            
            setText(formatCellValue(value));
            setFont(font);

            if (horizontalAlignment >= 0) {
                setHorizontalAlignment(horizontalAlignment);
            }
        } else {
            setText("");
        }
        
       
        return this;
    }
    
    /**
     * Percentage is tested inside the Number branch, so it is formatted as a percent only when it
     * is also a Number. Non-numbers use toString, and null becomes "".
     */
    public static String formatCellValue(Object value) {
        // numbers use a special format for doubles or percentages,
        // NaN is shown as "-"
    	String text = "";
        if (value instanceof Number)
        {
            double d = ((Number)value).doubleValue();
            if (Double.isNaN(d))
            	text = "-";
            else if (value instanceof Percentage)
                text = PERCENT_FORMAT.format(((Percentage)value).doubleValue());
            else
            	text = DECIMAL_FORMAT.format(d);
            
        }
        else{
        	text = value == null? "" : value.toString(); 
        }
        return text;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public Color getBgColor() {
        return bgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
    }

    public Color getFgColor() {
        return fgColor;
    }

    /**
     * Overrides the JLabel setter: the value is only stored in the field that the getters and
     * BorderCellRenderer read.
     */
    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setColumnBorder(Border border) {
        this.columnBorder = border;
    }

    public Border getColumnBorder() {
        return columnBorder;
    }

	/**
	 * A tooltip appears only when the text width, measured with the font on the recorded table
	 * Graphics, reaches the column width minus the insets. For example, a 100-pixel column with
	 * the 5+5 padding needs text of at least 90 pixels. Otherwise null is returned and no tooltip
	 * shows.
	 */
	public String getToolTipText() {
		String toolTip = null;
		String text = getText();
		
		if (tableGraphics != null && text != null && !"".equals(text)) {
			FontMetrics fm = tableGraphics.getFontMetrics();
			Insets insets = getInsets();			
	 		int width = fm.stringWidth(text);
	 		
			if (width >= columnWidth - (insets.left + insets.right)) {
				toolTip = text;
			}
		}
		
		// if size is larger than max length, break it up
		// in multiple lines as tooltip is limited in size
		if(toolTip != null && toolTip.length() > ToolTipUtil.MAX_LENGTH) {
			// Texts longer than 50 characters are wrapped into HTML lines of about 50 characters.
			toolTip = ToolTipUtil.getWordWrapped(toolTip, ToolTipUtil.MAX_LENGTH);
		}
		
		return toolTip;
	}


}
