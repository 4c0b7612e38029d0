/*
 * Computes the characters shared by every set in a list: it starts from the union of all sets and
 * intersects that with each set in turn, storing the result once at construction.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonDeviceCharacterSet extends CharacterSet
{
	protected char[] m_characters = null;

	public CommonDeviceCharacterSet(List deviceCharSets)
	{
		List all = new ArrayList();
		// An empty list gives an empty union that no intersection changes, so no characters.
		CharacterSet temp = new AllDeviceCharacterSet(deviceCharSets);
		Iterator it = deviceCharSets.iterator();
		while(it.hasNext())
		{
			CharacterSet cs = (CharacterSet) it.next();
			temp = temp.intersection(cs);
		}
		m_characters = temp.getCharacters();
	}

	public char[] getCharacters()
	{
		return m_characters;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.deviceCommon.text");
	}
}
