/*
 * Holds a named set built from a list of Integer code values, each narrowed to a char in list
 * order.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

import java.util.Iterator;
import java.util.List;

public class GenericCharacterSet
	extends CharacterSet
{
	String m_name = null;
	char[] m_characters = null;

	public GenericCharacterSet(String name, List al)
	{
		m_name = name;
		m_characters = new char[al.size()];
		int i = 0;
		Iterator it = al.iterator();
		while(it.hasNext())
		{
			Integer operand = (Integer) it.next();
			// The cast keeps only the low 16 bits, so 0x10041 becomes 0x0041.
			m_characters[i++] = (char) operand.intValue();
		}
	}

	public char[] getCharacters()
	{
		return m_characters;
	}

	public String getName()
	{
		return m_name;
	}
}
