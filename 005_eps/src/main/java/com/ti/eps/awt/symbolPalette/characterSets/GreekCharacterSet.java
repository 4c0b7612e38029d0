/*
 * Supplies a fixed array of the Greek capital and small letters, including final sigma, named
 * through a localized string.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class GreekCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = "ΑΒΓΔΕΖΗΘΙΚΛΜΝΞΟΠΡΣΤΥΦΧΨΩαβγδεζηθικλμνξοπρςστυφχψω".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeGreek.text");
	}
}
