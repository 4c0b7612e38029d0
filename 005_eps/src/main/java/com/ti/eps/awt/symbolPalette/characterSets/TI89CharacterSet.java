package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The characters the TI-89 displays: the keyboard characters, its Greek
 * letters and symbols, then the Latin-1 page, where the calculator has
 * its own symbols in place of the fractions. U+00AD is the calculator's
 * negative sign and U+F000 its exponent E. The TI-92 Plus and the
 * Voyage 200 share this set.
 */
public class TI89CharacterSet extends CharacterSet
{
	/**
	 * Written as escapes because U+F000 is a private-use code point and U+00AD, the soft hyphen,
	 * is invisible in most editors.
	 */
	protected char[] CHARACTERS = (USKybdCharacterSet.CHARS
			+ "αβΓγΔδεζθλξΠπρΣστφψΩω\uF000ℯʳᵀ≤≠≥∠…◆✓■◄►←↑→↓⇧√"
			+ "¡¢£¤¥¦§¨©ª«¬\u00AD®¯°±²³´µ¶·¸¹º»∂∫∞¿ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏ"
			+ "ÐÑÒÓÔÕÖ×ØÙÚÛÜÝÞßàáâãäåæçèéêëìíîïðñòóôõö÷øùúûüýþÿ").toCharArray();

	public char[] getCharacters()
	{
		// Returns the field itself, not a copy, so a change made by a caller shows up in every
		// later call.
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.device89.text");
	}
}
