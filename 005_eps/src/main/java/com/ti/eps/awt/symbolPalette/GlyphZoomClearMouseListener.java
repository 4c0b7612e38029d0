/*
 * Clears the palette's zoom preview by passing null to zoomGlyph whenever the mouse leaves the
 * component this listens on.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GlyphZoomClearMouseListener
	extends MouseAdapter
{
	private final SymbolPalettePanel panel;
	GlyphZoomClearMouseListener(SymbolPalettePanel panel)
	{
		this.panel = panel;
	}

	public void mouseExited(MouseEvent me)
	{
		this.panel.zoomGlyph(null);
	}
}
