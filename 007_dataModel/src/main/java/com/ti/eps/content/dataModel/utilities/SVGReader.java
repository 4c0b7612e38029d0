/*
 * Parses an SVG string with a non-validating DOM parser that is set not to fetch external entities
 * or the external DTD, then walks only the direct children of the root element. An image child
 * whose class is scaleandcrop, in any case, turns the returned filter from 0 to 1, and each text
 * child becomes an ImageLabel added to the caller's vector. Any failure during setup, parsing or
 * the walk is rethrown as an SVGParsingException.
 */
package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.ImageLabel;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SVGReader 
{
    private SVGReader() {}
    
    /**
     * Returns 1 or 0, and fills the vector as an output. For root children <image
     * class="ScaleAndCrop"/> and <text x="10" y="20">Hi</text>, it returns 1 and the vector holds
     * one label "Hi" at (10,20).
     */
    public static int getSVGInfo( String svgString, Vector imageLabels ) throws SVGParsingException // returns the imageFilter
    {
        int imageFilter = 0;
        try
        {
            // Setup to parse the fragment
            DocumentBuilderFactory docBuildFact = DocumentBuilderFactory.newInstance();
            docBuildFact.setValidating(false);
            docBuildFact.setExpandEntityReferences(false);
            // do not resolve external entities or load the external DTD
            setFeatureIfSupported( docBuildFact, "http://xml.org/sax/features/external-general-entities", false );
            setFeatureIfSupported( docBuildFact, "http://xml.org/sax/features/external-parameter-entities", false );
            setFeatureIfSupported( docBuildFact, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            DocumentBuilder docBuilder = docBuildFact.newDocumentBuilder();
            StringReader sr = new StringReader( svgString );
            MyInputStream is = new MyInputStream( sr );
            Document doc = docBuilder.parse( new InputSource( sr ) );
            Node root = doc.getDocumentElement();
            Node n = root.getFirstChild();
            // The vector is cleared only after a successful parse, so a document that fails to
            // parse leaves the caller's labels untouched.
            imageLabels.clear();
            while ( n != null )
            {
                String name = n.getNodeName();
                // process image tag for image filter property
                if ( name.equals( "image" ) )
                {
                    NamedNodeMap attrNodeMap = n.getAttributes();
                    // Without a class attribute the filter is left as it is; once set to 1, later
                    // image elements never reset it.
                    Node node = attrNodeMap.getNamedItem( "class" );
                    if ( node != null )
                    {
                        String classString = node.getNodeValue();
                        if ( classString.equalsIgnoreCase( "scaleandcrop" ) )
                        {
                            imageFilter = 1; 
                        }
                    }
                }
                // process text tag
                if ( name.equals( "text" ) )
                {
                    NamedNodeMap attrNodeMap = n.getAttributes();
                    String xStr = "";
                    String yStr = "";
                    String labelText = "";
                    
                    attrNodeMap.getNamedItem( "x" );
                    // A text element missing x or y makes getNamedItem return null, and the
                    // resulting exception ends the whole read, leaving the labels added so far in
                    // the vector.
                    xStr         = attrNodeMap.getNamedItem( "x" ).getNodeValue();
                    yStr         = attrNodeMap.getNamedItem( "y" ).getNodeValue();
                    try
                    {
                        // An empty text element has no first child, so the label text falls back
                        // to the empty string.
                        labelText    = n.getFirstChild().getNodeValue();
                    }
                    catch ( Exception e )
                    {
                        labelText = "";
                    }
                    // Coordinates must be plain integers; a value such as "10.5" throws
                    // NumberFormatException, which the outer catch rewraps.
                    ImageLabel imageLabel = new ImageLabel( labelText, new Point( Integer.parseInt( xStr ), Integer.parseInt( yStr ) ) );
                    imageLabels.add( imageLabel );
                }
                n = n.getNextSibling();
            }
            return imageFilter; // return the image filter type
        }        
        catch ( Exception e )
        {
            throw new SVGParsingException( "Internal Error - " + e.getMessage() );
        }
    }

    private static void setFeatureIfSupported( DocumentBuilderFactory factory, String feature, boolean value )
    {
        try
        {
            factory.setFeature( feature, value );
        }
        catch ( ParserConfigurationException e )
        {
            // parser does not know this feature; keep its default
        }
    }

    /**
     * Adapts the StringReader to an InputStream one char per read, returning -1 at end of input as
     * StringReader does.
     */
    static class MyInputStream extends InputStream
    {
        StringReader m_sr;
        
        MyInputStream( StringReader sr )
        {
            m_sr = sr;
        }

        public int read() throws IOException
        {
            return m_sr.read();
        }
    }
}
