/*
 * Checked exception for SVG read failures; every message starts with "SVG Read Error: ".
 */
package com.ti.eps.content.dataModel.utilities;

public class SVGParsingException extends Exception 
{
    public SVGParsingException()
    {
        super( "SVG Read Error: Unable to read SVG XML" );
    }
    
    public SVGParsingException( String s )
    {
        super( "SVG Read Error: " + s );
    }
}
