/*
 * Supplies a fixed array of mathematical operators, relations, superscript and subscript digits,
 * fractions and set symbols, named through a localized string lookup.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class MathCharacterSet extends CharacterSet
{
	protected char[] CHARACTERS = "+<=>^|~±×÷¬°²³¹¼½¾µ′″⁰ⁱ⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾ⁿ₀₁₂₃₄₅₆₇₈₉₊₋₌₍₎ℂℯℕℚℝℤ⅓⅔⅛⅜⅝⅞∀∂∃∅∆∇∈∉∋∏∑−∓∕∗∘√∛∜∝∞∟∠∡∣∤∥∧∨∩∪∫∬∮∴∵∼≅≈≉≠≡≢≤≥≪≫⊂⊃⊄⊆⊇⊕⊗⊥⋅⌈⌉⌊⌋".toCharArray();

	public char[] getCharacters()
	{
		return CHARACTERS;
	}

	public String getName()
	{
		return SymbolPalette.getString("SymbolPalette.charRangeMath.text");
	}
}
