/*
 * Keeps the inherited characters unchanged and replaces only the displayed name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class Voyage200CharacterSet extends TI89CharacterSet
{
	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.deviceVoyage200.text");
	}
}
