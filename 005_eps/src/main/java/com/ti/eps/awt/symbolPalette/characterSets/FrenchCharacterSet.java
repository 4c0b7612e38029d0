package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The letters and marks of French beyond the unaccented Latin alphabet.
 */
public class FrenchCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = "ÀÂÆÇÈÉÊËÎÏÔÙÛÜàâæçèéêëîïôùûüÿŒœŸ«»€".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeFrench.text");
	}
}
