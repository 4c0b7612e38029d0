package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GenericCharacterSet;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class represents a group of characters.  These characters can be
 * any group of characters (alphabet, math symbols, etc).  These character
 * sets can be combined through union, intersection and minus operations
 * to obtain other character sets.  The methods providing the characters
 * are abstract in order to allow the classes to focus on the specific
 * implementation of storage.
 *
 * @see com.ti.eps.awt.symbolPalette.characterSets
 *
 */
public abstract class CharacterSet {
    /**
     * Represents an entry which should be skipped
     */
    public static final char SKIP = ( char )0;
    
    /**
     * Store the characters here in sorted order.
     */
    protected char[] m_sortedCharacters = null;

    /**
     * Default constructor
     */
    public CharacterSet() {
        super();
    } // end constructor

    /**
     * Returns true if the character is in the set
     */
    public boolean contains( char c ) {
        // The binary search is only correct on the sorted copy, never on getCharacters.
        return Arrays.binarySearch( getSortedCharacters(), c ) >= 0;
    } // end contains
    
    /**
     * Gets the character at the given index.  If the given index is not
     * a valid index, an exception will be thrown.
     *
     */
    public char get( int index ) {
        // The index follows the unsorted order of getCharacters.
        return getCharacters()[ index ];
    } // end get

    /**
     * Returns the characters directly from the set.
     */
    public abstract char[] getCharacters();
    
    /**
     * Returns a name that describes this set.
     */
    public abstract String getName();
    
    /**
     * Returns a sorted list of characters.
     */
    public char[] getSortedCharacters() {
        // Built on the first call and cached, so later changes to getCharacters are not reflected.
        if ( m_sortedCharacters == null ) {
            m_sortedCharacters = new char[ size() ];
            for ( int i = 0; i < Array.getLength( getCharacters() ); ++i ) {
                m_sortedCharacters[ i ] = get( i );
            }
            // SKIP entries, value 0, sort to the front.
            Arrays.sort( m_sortedCharacters );
        }
        return m_sortedCharacters;
    } // end getSortedCharacters

    /**
     * Returns a character set which is the intersection of this
     * set and another set.
     */
    public CharacterSet intersection ( CharacterSet cs ) {
        // The result keeps this set's order, duplicates and name.
        ArrayList al = new ArrayList();

        // Iterate through ourselves looking for matches against
        // the provided character set
        for ( int i = 0; i < Array.getLength( getCharacters() ); ++i ) {
            if ( cs.contains( getCharacters()[ i ] ) &&
                 contains( getCharacters()[ i ] ) ) {
                // Characters are passed on as Integer code values.
                al.add( new Integer( getCharacters()[ i ] ) );
            } // end if
        } // for each character
               
        return new GenericCharacterSet( getName(), al );
    }
        
    /**
     * Returns a character set which is the contents of this set
     * minus the provided set.
     */
    public CharacterSet minus ( CharacterSet cs ) {
        ArrayList al = new ArrayList();
               
        // Iterate through ourselves looking for matches against
        // the provided character set
        for ( int i = 0; i < Array.getLength( getCharacters() ); ++i ) {
            // Every character of this set not found in cs is kept, duplicates included.
            if ( !cs.contains( getCharacters()[ i ] ) )  {
                al.add( new Integer( getCharacters()[ i ] ) );
            } // end if
        } // for each character
        
        return new GenericCharacterSet( getName(), al );
    }
        
    /**
     * Returns the number of characters within the set.
     */
    public int size() { return Array.getLength( getCharacters() ); }

    /**
     * Returns the name of the character set.
     */
    public String toString () { 
        return getName();
    } // end toString

    /**
     * Returns a character set which is this set and the provided set merged.
     */
    public CharacterSet union ( CharacterSet cs ) {
        // The result holds cs's characters first, then this set's characters that are not in cs.
        // Duplicates already inside either set are kept.
        ArrayList al = new ArrayList();
        
        // Add all of the characters of the character set to our own.
        // This may cause duplicates.
        for ( int i = 0; i < Array.getLength( cs.getCharacters() ); ++i ) {
            al.add( new Integer( cs.getCharacters()[ i ] ) );
        } // end for each character
        // Now add our own characters in
        for ( int i = 0; i < Array.getLength( getCharacters() ); ++i ) {
            if ( !cs.contains( getCharacters()[ i ] ) ) {
                al.add( new Integer( getCharacters()[ i ] ) );
            } // end if
        } // end
                
        return new GenericCharacterSet( getName(), al );
    }
        
} // end CharacterSet
