package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The letters and marks of German beyond the unaccented Latin alphabet.
 */
public class GermanCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = "ÄÖÜäößẞ„“‚‘»«€".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeGerman.text");
	}
}
