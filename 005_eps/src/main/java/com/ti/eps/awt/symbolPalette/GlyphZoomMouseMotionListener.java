/*
 * Keeps the palette's zoom preview following the pointer: each mouse move finds the table row and
 * column under the point and passes that cell's Integer value to zoomGlyph.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class GlyphZoomMouseMotionListener
	extends MouseMotionAdapter
{
	private final SymbolPalettePanel panel;
	GlyphZoomMouseMotionListener(SymbolPalettePanel panel)
	{
		this.panel = panel;
	}

	public void mouseMoved(MouseEvent me)
	{
		int colNumber = this.panel.m_table.columnAtPoint(me.getPoint());
		int rowNumber = this.panel.m_table.rowAtPoint(me.getPoint());
		this.panel.zoomGlyph((Integer) this.panel.m_table.getValueAt(rowNumber, colNumber));
	}
}
