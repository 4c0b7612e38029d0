/*
 * Wraps the Action passed in: it runs that action first and then zooms the glyph in whatever cell
 * is selected afterwards, so the preview follows the selection.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class SymbolPaletteRightAction
	extends AbstractAction
{
	private final SymbolPalettePanel.GlyphTable glyphTable;
	private final Action rightAction;
	SymbolPaletteRightAction(SymbolPalettePanel.GlyphTable glyphTable, Action rightAction)
	{
		this.glyphTable = glyphTable;
		this.rightAction = rightAction;
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Order matters, because zooming before this call would show the cell selected before the
		// move.
		this.rightAction.actionPerformed(ae);
		this.glyphTable.palette.zoomGlyph((Integer) this.glyphTable.palette.m_table.getValueAt(this.glyphTable.palette.m_table.getSelectedRow(), this.glyphTable.palette.m_table.getSelectedColumn()));
	}
}
