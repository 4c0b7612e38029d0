package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The letters and marks of Spanish beyond the unaccented Latin alphabet.
 */
public class SpanishCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = "ÁÉÍÑÓÚÜáéíñóúü¡¿ªº«»€".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeSpanish.text");
	}
}
