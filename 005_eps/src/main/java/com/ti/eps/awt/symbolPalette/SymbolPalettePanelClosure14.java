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
		this.glyphTable.panel.zoomGlyph((Integer) this.glyphTable.panel.m_table.getValueAt(this.glyphTable.panel.m_table.getSelectedRow(), this.glyphTable.panel.m_table.getSelectedColumn()));
	}
}
