package com.ti.eps.awt.symbolPalette;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SymbolPalettePanelClosure13
	extends AbstractAction
{
	private final SymbolPalettePanel.GlyphTable glyphTable;
	SymbolPalettePanelClosure13(SymbolPalettePanel.GlyphTable glyphTable)
	{
		this.glyphTable = glyphTable;
	}

	public void actionPerformed(ActionEvent ae)
	{
		this.glyphTable.panel.selectGlyph((Integer) this.glyphTable.panel.m_table.getValueAt(this.glyphTable.panel.m_table.getSelectedRow(), this.glyphTable.panel.m_table.getSelectedColumn()));
	}
}
