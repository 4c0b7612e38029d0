/*
 * Builds an SVG document as one string: an XML declaration and SVG 1.0 doctype, an svg root sized
 * to the image, one image element covering that area, then one text element per label at its
 * coordinate. The image path and the label text pass through escapeXml first.
 */
package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.ImageLabel;

import java.util.Vector;

public class SVGWriter 
{
    private SVGWriter() {}
    
    public static String createSVG( Vector imageLabels, String imageFile, int imageWidth, int imageHeight, int imageFilter )
    {
        StringBuffer svgSB = new StringBuffer( "<?xml version=\"1.0\" standalone=\"no\" ?>" );
        svgSB.append( "<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 20010904//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">" );
        svgSB.append( "<svg width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" xmlns=\"http://www.w3.org/2000/svg\">" );
        // Filter 1 writes class scaleandcrop, which SVGReader maps back to 1; any other filter
        // writes scaletofit, which reads back as 0.
        svgSB.append( "<image xlink:href=\"" + escapeXml( imageFile ) + "\" class=\"" + (imageFilter == 1 ? "scaleandcrop" : "scaletofit") + "\" x=\"0\" y=\"0\" width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" />" );
        int numLabels = 0;
        // A null vector produces an SVG with the image element and no text elements.
        if ( imageLabels != null )
        {
            numLabels = imageLabels.size();
        }
        for ( int i = 0; i < numLabels; i++ )
        {
            ImageLabel label = (ImageLabel)imageLabels.get( i );
            svgSB.append( "<text x=\"" + label.getCoordinate().x + "\" y=\"" + label.getCoordinate().y + "\">" );
            String labelText = label.getText();
            // A null label text still emits an empty text element, so the number of labels is
            // preserved.
            if ( labelText != null )
            {
                svgSB.append( escapeXml( label.getText() ) );
            }
            svgSB.append( "</text>" );
        }
        
        
        svgSB.append( "</svg>" );
        return svgSB.toString();
    }

    // escapes markup characters so text cannot alter the SVG structure
    private static String escapeXml( String text )
    {
        if ( text == null )
        {
            return null;
        }
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
    }
}
