package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GenericCharacterSet;

import java.awt.Font;
import java.util.ArrayList;

/**
 * This acts as a simple wrapper for the font that needs to be displayed
 * within the symbol palette.
 *
 */
public abstract class FontDescription {
    /**
     * Built lazily by createCharSet and kept once built.
     */
    CharacterSet m_charSet = null;

    /**
     * Default constructor
     */
    public FontDescription () {
        super();
    } // end contructor

    
    /**
     * Produces a character set based upon the currently selected
     * font's unicode coverage.  This operation can be fairly
     * expensive, but as this is cached, subsequent calls are quick.
     *
     */
    protected void createCharSet () {
        // Checks all 65536 char values one at a time, so characters above the Basic Multilingual
        // Plane are never included.
        ArrayList al = new ArrayList();
        
        // Iterate over the entire unicode character set
        for ( int i = 0; i <= Character.MAX_VALUE; ++i ) {
            // Grab the character
            char codeVal = (char)i;
            if ( getFont().canDisplay( codeVal ) ) {
                // If we can display this character
                al.add( new Integer( codeVal ) );
            }
        } // end for
        
        // Make a new character set
        m_charSet = new GenericCharacterSet( "All", al );
    } // end createCharSet
       
    /**
     * Returns a character set which represents the unicode characters
     * available within this font.
     */
    public CharacterSet getCharacterSet () {
        // Built on first use only; a font that changes later is not reflected.
        if ( m_charSet == null ) createCharSet();
        return m_charSet;
    } // end getCharacterSet

    /**
     * Returns the baseline font.
     */
    public abstract Font getFont();
} // end FontDescription
