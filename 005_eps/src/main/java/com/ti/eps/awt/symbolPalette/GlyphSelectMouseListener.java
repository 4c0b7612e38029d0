/*
 * Treats a press and release on the same glyph cell as a click: the press records the selected
 * cell's value, and the release selects it only when both values are non-null and equal.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GlyphSelectMouseListener
	extends MouseAdapter
{
	Integer m_glyph;
	private final SymbolPalettePanel panel;
	GlyphSelectMouseListener(SymbolPalettePanel panel)
	{
		this.panel = panel;
		m_glyph = null;
	}

	public void mousePressed(MouseEvent me)
	{
		m_glyph = (Integer) this.panel.m_table.getValueAt(this.panel.m_table.getSelectedRow(), this.panel.m_table.getSelectedColumn());
	}

	public void mouseReleased(MouseEvent me)
	{
		Integer releasedGlyph = (Integer) this.panel.m_table.getValueAt(this.panel.m_table.getSelectedRow(), this.panel.m_table.getSelectedColumn());
		if ((releasedGlyph != null) &&
			(m_glyph != null) &&
			(m_glyph.equals(releasedGlyph)) )
		{
			this.panel.selectGlyph(m_glyph);
		}
		// Cleared so a later release without a fresh press selects nothing.
		m_glyph = null;
	}
}
