/*
 * Passes the Integer glyph in the table's currently selected cell to the palette's selectGlyph
 * when fired, giving the same result as a matched press and release on that cell.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SymbolPaletteEnterAction
	extends AbstractAction
{
	private final SymbolPalettePanel.GlyphTable glyphTable;
	SymbolPaletteEnterAction(SymbolPalettePanel.GlyphTable glyphTable)
	{
		this.glyphTable = glyphTable;
	}

	public void actionPerformed(ActionEvent ae)
	{
		this.glyphTable.palette.selectGlyph((Integer) this.glyphTable.palette.m_table.getValueAt(this.glyphTable.palette.m_table.getSelectedRow(), this.glyphTable.palette.m_table.getSelectedColumn()));
	}
}
