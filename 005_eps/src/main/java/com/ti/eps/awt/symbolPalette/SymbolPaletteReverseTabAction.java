/*
 * Moves keyboard focus back to the previous component in traversal order through the current
 * KeyboardFocusManager, rather than changing which table cell is selected.
 */
package com.ti.eps.awt.symbolPalette;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SymbolPaletteReverseTabAction
	extends AbstractAction
{
	private final SymbolPalettePanel.GlyphTable glyphTable;
	SymbolPaletteReverseTabAction(SymbolPalettePanel.GlyphTable glyphTable)
	{
		this.glyphTable = glyphTable;
	}

	public void actionPerformed(ActionEvent ae)
	{
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.focusPreviousComponent();
	}
}
