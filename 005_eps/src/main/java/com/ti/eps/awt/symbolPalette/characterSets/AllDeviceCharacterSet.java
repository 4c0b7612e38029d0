/*
 * Builds the union of a list of character sets once, at construction, by folding each set into an
 * accumulator, and stores the resulting characters; the name comes from a localized string.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllDeviceCharacterSet
	extends CharacterSet
{
	protected char[] m_characters = null;

	public AllDeviceCharacterSet(List deviceCharSets)
	{
		List all = new ArrayList();
		// The accumulator starts empty, so an empty list yields no characters.
		CharacterSet temp = new GenericCharacterSet("Temp", all);
		Iterator it = deviceCharSets.iterator();
		while(it.hasNext())
		{
			CharacterSet cs = (CharacterSet) it.next();
			temp = temp.union(cs);
		}
		m_characters = temp.getCharacters();
	}

	public char[] getCharacters()
	{
		return m_characters;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.deviceAll.text");
	}
}
