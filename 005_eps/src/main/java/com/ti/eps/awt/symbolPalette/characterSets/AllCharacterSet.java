/*
 * Builds a symbol palette character set by merging nine other character sets and sorting the
 * result; its display name comes from the palette's localized strings.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * Every character of the calculators' sets and of the character ranges,
 * in Unicode order.
 */
public class AllCharacterSet extends CharacterSet
{
	/**
	 * Computed once per instance at construction, so each new AllCharacterSet also builds the nine
	 * sets it merges.
	 */
	protected char[] m_characters = new TI83PlusCharacterSet().union(new TI89CharacterSet())
			.union(new MathCharacterSet()).union(new PunctuationCharacterSet())
			.union(new SymbolCharacterSet()).union(new GreekCharacterSet())
			.union(new FrenchCharacterSet()).union(new GermanCharacterSet())
			.union(new SpanishCharacterSet()).getSortedCharacters();

	public char[] getCharacters()
	{
		return m_characters;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeAll.text");
	}
}
