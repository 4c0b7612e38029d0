package com.ti.eps.awt.symbolPalette;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SymbolPalettePanelClosure7
	extends MouseAdapter
{
	private final SymbolPalettePanel panel;
	SymbolPalettePanelClosure7(SymbolPalettePanel panel)
	{
		this.panel = panel;
	}

	public void mouseExited(MouseEvent me)
	{
		this.panel.zoomGlyph(null);
	}
}
