/*
 * Supplies printable ASCII, space through tilde, as a palette character set with a localized name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The characters typed on a US keyboard (printable ASCII).
 */
public class USKybdCharacterSet extends CharacterSet
{
	/**
	 * Package-visible so other sets can reuse it; TI83PlusCharacterSet starts its own array with
	 * this string.
	 */
	static final String CHARS = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

	protected char[] CHARACTERS = CHARS.toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.keyboardUS.text");
	}
}
