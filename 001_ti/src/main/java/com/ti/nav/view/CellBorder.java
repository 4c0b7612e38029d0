package com.ti.nav.view;

import javax.swing.border.Border;

/**
 * CellBorder is an interface the provide access to the individual
 * cell's border.  
 * 
 *
 */
public interface CellBorder {
	/**
	 * BorderCellRenderer reads this from each unfocused cell value and uses it as the cell border.
	 */
	public Border getBorder();
	public Border getBorder(int row, int col); 
	public void setBorder(Border border);
	public void setBorder(Border border, int row, int col); 
}
