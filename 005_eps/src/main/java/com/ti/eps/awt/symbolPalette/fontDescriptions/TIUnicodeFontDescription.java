/*
 * Loads a TrueType font from a resource stored beside this class and hands it out lazily. getFont
 * creates the font on its first call and keeps it in m_font. If loading fails, the stack trace is
 * printed, m_font stays null and the next getFont call tries again.
 */
package com.ti.eps.awt.symbolPalette.fontDescriptions;

import com.ti.eps.awt.symbolPalette.FontDescription;

import java.awt.Font;
import java.io.InputStream;

public class TIUnicodeFontDescription extends FontDescription{
	Font		m_font = null;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
	 * lookup can be used inside an expression.
	 */
	static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
}	
	
	protected void createFont(){
        try {
    	InputStream	is = null;
    	Object o = new Object();
		is = (classTIUnicodeFontDescription == null ? 
				classTIUnicodeFontDescription = classForName("com.ti.eps.awt.symbolPalette.fontDescriptions.TIUnicodeFontDescription") : classTIUnicodeFontDescription).getResource("/com/ti/eps/awt/symbolPalette/fontDescriptions/fonts/TIUNI.TTF").openStream();
		// Font.createFont reads the whole stream. Any exception here or in the lookup above is
		// only printed, and the method returns normally.
		m_font = Font.createFont(Font.TRUETYPE_FONT, is);
		} catch (Exception e) {
		         e.printStackTrace();
		} 
	}
	
	public Font getFont(){
		if(m_font == null){
			createFont();
		}
		return m_font;
	}

/**
 * Caches the Class object; createFont fills it on first use.
 */
static Class classTIUnicodeFontDescription;

}
