package com.ti.eps.awt.symbolPalette;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class SymbolPalettePanelClosure14
	extends AbstractAction
{
	private final SymbolPalettePanel.GlyphTable glyphTable;
	private final Action downAction;
	SymbolPalettePanelClosure14(SymbolPalettePanel.GlyphTable glyphTable, Action  downAction)
	{
		this.glyphTable = glyphTable;
		this.downAction = downAction;
	}

	public void actionPerformed(ActionEvent ae)
	{
		this.downAction.actionPerformed(ae);
		this.glyphTable.palette.zoomGlyph((Integer) this.glyphTable.palette.m_table.getValueAt(this.glyphTable.palette.m_table.getSelectedRow(), this.glyphTable.palette.m_table.getSelectedColumn()));
	}
}
