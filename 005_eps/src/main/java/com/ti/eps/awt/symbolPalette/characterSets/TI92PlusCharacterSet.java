/*
 * Keeps the inherited characters unchanged and replaces only the displayed name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class TI92PlusCharacterSet extends TI89CharacterSet
{
	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.device92Plus.text");
	}
}
