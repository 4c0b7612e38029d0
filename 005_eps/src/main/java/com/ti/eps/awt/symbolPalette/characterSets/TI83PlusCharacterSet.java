package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The characters the TI-83 Plus family displays (its large font), in the
 * calculator's code order: the keyboard characters, then its symbols,
 * subscript digits, accented letters and Greek letters. U+00AF is the
 * calculator's negative sign and U+F000 its exponent E.
 */
public class TI83PlusCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = (USKybdCharacterSet.CHARS
			+ "►⇧⇩∫×▫⁺·ᴛ³√²∠°ʳᵀ≤≠≥\u00AF\uF000→⏨↑↓θ▪₀₁₂₃₄₅₆₇₈₉"
			+ "áàâäÁÀÂÄéèêëÉÈÊËíìîïÍÌÎÏóòôöÓÒÔÖúùûüÚÙÛÜÇçÑñ´¨¿¡"
			+ "αβγΔδελμπρΣστφΩˣ…◄■∕‐χℯʟ").toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.device83Plus.text");
	}
}
