/*
 * Supplies a fixed array of punctuation, quotation and dash characters to the symbol palette,
 * under a localized name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * Punctuation marks, quotation marks and dashes.
 */
public class PunctuationCharacterSet extends CharacterSet
{
	/**
	 * The escapes in the literal yield a double quote and a backslash.
	 */
	protected char[] CHARACTERS = "!\"#%&'()*,-./:;?@[\\]_{}¡§«¶·»¿‐‑–—―‖‘’‚‛“”„‟†‡•‣…‰′″‹›‼‽⁂".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangePunctuation.text");
	}
}
