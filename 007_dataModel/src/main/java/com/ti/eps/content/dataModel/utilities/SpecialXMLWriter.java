package com.ti.eps.content.dataModel.utilities;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Maps typographic quotes and the em dash to ASCII before the base class encodes the text.
 */
public class SpecialXMLWriter extends XMLWriter
{
    private static final char LeftSingleQuote   = 0x2018;
    private static final char RightSingleQuote  = 0x2019;
    private static final char LeftDoubleQuote   = 0x201C;
    private static final char RightDoubleQuote  = 0x201D;
    private static final char EmDash            = 0x2014;
    
    public SpecialXMLWriter(OutputStream out) throws IOException
    {
        super( out );
    }

    /**
     * Applies to every string the base writer encodes.
     */
    protected String encode(String chars, boolean unicode, boolean quotes, boolean useNames)
    {
        return super.encode( ConvertMSWordCharacters( chars ), unicode, quotes, useNames );
    }

    /**
     * Each special maps to one character, so the length is kept. For example, “Hi”— becomes "Hi"-.
     * If nothing matches, the same string is returned without copying.
     */
    private String ConvertMSWordCharacters( String inStr )
    {  
      boolean mustConvert = false;

      // first determine whether we need to convert at all
      for ( int i = 0; i < inStr.length() && !mustConvert; i++ )
      {
          char curChar = inStr.charAt( i );
          if ( curChar == LeftSingleQuote || curChar == RightSingleQuote || curChar == LeftDoubleQuote || curChar == RightDoubleQuote || curChar == EmDash )
          {
              mustConvert = true;
          }
      }
      if ( !mustConvert )
      {
          // there are no MSWord characters in this string
          return inStr;
      }
      
      // we're here, so we must convert
      // first convert the input string to a char array
      char[] charArray = new char[ inStr.length() ];
      inStr.getChars( 0, inStr.length(), charArray, 0 );
      // go through the char array and convert the MSWord specials to usable characters
      for ( int i = 0; i < charArray.length; i++ )
      {
          char curChar = charArray[ i ];
          switch( curChar )
          {
          case LeftSingleQuote :  
          case RightSingleQuote :
              charArray[ i ] = '\''; 
              break;
          case LeftDoubleQuote :   
          case RightDoubleQuote :   
              charArray[ i ] = '\"';
              break;
          case EmDash :
              charArray[ i ] = '-'; 
              break;
          // other characters will be ignored
          default : 
          break;
          }
      }
      return new String( charArray );
    }
}
