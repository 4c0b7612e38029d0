/*
 * Serves in-memory images through URLs of the form imagepipe:<hash>. Loading the class appends the
 * parent package to java.protocol.handler.pkgs so that URL can find this handler, and creates a
 * shared map from hash string to soft reference. addImage stores an image and builds its URL.
 * openConnection looks the URL path up in that map and wraps the image in a connection whose input
 * stream receives JPEG bytes from a background thread. An image that only the map refers to may be
 * garbage-collected, after which opening its URL fails.
 */
package com.ti.nav.protocol.imagepipe;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class Handler extends URLStreamHandler
{
    public final static String PROTOCOL = "imagepipe";
    private static final String protocolPathProp = "java.protocol.handler.pkgs";
    /**
     * Keys are decimal hashCode strings and values are SoftReferences; two images with equal hash
     * codes share one key, so the later one replaces the earlier.
     */
    private static Map IMAGES;
	
    static
    {
        // Registration happens before any addImage call, because new URL("imagepipe:...") throws
        // MalformedURLException while no handler is known for the protocol.
        registerProtocol();
        IMAGES = new HashMap();
    }

    protected URLConnection openConnection( URL url ) throws IOException
    {
        // For imagepipe:12345 the path is "12345", the key addImage stored.
        String hashCode = url.getPath();    // the path holds the image's hash code
        Reference imageRef = (Reference) IMAGES.get( hashCode );
        // Null means the image was never added or its soft reference has been cleared.
        Image image = imageRef == null ? null : (Image) imageRef.get();
        if( image == null ) {
            System.out.println( "Error locating image at URL " + url );
            throw new IOException( "Object not found" );
        }
            
        return new ImagePipeURLConnection( this, url, image );
    }
    
    /**
     * Adds an image to the handler, returning a URL to it. The URL has the
     * form <code>imagepipe:&lt;hashcode&gt;</code>
     *
     * @param image the image to expose
     * @return a URL to the image
     */
    public static URL addImage( Image image )
    {
        URL url = null;
        String hashCode = Integer.toString( image.hashCode() );
        String urlString = PROTOCOL + ":" + hashCode;
        try {
            url = new URL( urlString );
        }
        catch( MalformedURLException murle ) {
            throw new RuntimeException("Problem creating/parsing URL: '" + urlString + "'", murle);
        }
            
        // The lock stops concurrent addImage calls from putting into the HashMap at the same time.
        synchronized( IMAGES ) {
           IMAGES.put( hashCode, new SoftReference( image ) );
        }
        
        return url;
    }
    
    private static void registerProtocol()
    {
        String protPath = System.getProperty( protocolPathProp, null );
        // The indexOf check keeps the prefix from being appended twice, and '|' is the separator
        // this property uses between prefixes.
        if( protPath == null || protPath.indexOf( "com.ti.nav.protocol" ) < 0 ) {
            protPath = protPath == null ? "com.ti.nav.protocol" : protPath + "|com.ti.nav.protocol";
            System.setProperty( protocolPathProp, protPath );
        }
    }
    
    /**
     * URLConnection which connects to the objects in memory hash table.
     */
    protected static class ImagePipeURLConnection extends URLConnection
    {
        Image image;
        private Map headers;
        private final Handler handler;

        public ImagePipeURLConnection( Handler handler, URL url, Image image )
        {
            super( url );
            this.handler = handler;
            headers = new HashMap(2);
            this.image = image;
            {
                Map h = headers;
                // Always image/jpeg, matching what getInputStream produces; lookups through
                // getHeaderField are case-sensitive because headers is a HashMap.
                h.put( "content-type", "image/jpeg" );
            }
        }

        public void connect()
            throws IOException
        {
            // NOP, since we are already connected.
        }

        public String getHeaderField( String name )
        {
            return (String) headers.get( name );
        }

        public Map getHeaderFields()
        {
            return headers;
        }

        /**
         * Returns the image. Classes that use this Java Package's URLs will
         * probably want to use getInputStream as well.
         */
        public Object getContent()
            throws IOException
        {
            return this.image;
        }

        public InputStream getInputStream()
            throws IOException
        {
            // Encoding runs on its own thread because a piped writer blocks once the pipe buffer
            // fills, and it waits until the caller reads.
            PipedInputStream inPipe = new PipedInputStream();
            PipedOutputStream outPipe = new PipedOutputStream( inPipe );
            // encode the image as JPEG on a separate thread, feeding the pipe
            new Thread() {
                public void run()
                {
                    Image image = ImagePipeURLConnection.this.image;
                    int width = image.getWidth( null );
                    int height = image.getHeight( null );
                    // Drawing onto a TYPE_INT_RGB buffer gives plain three-channel pixels for the
                    // JPEG writer and drops any alpha.
                    BufferedImage bufImg =
                        new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
                    Graphics g = bufImg.getGraphics();
                    g.drawImage(image, 0, 0, null);
                    try {
                        ImageIO.write( bufImg, "jpeg", outPipe );
                    }
                    catch( IOException ioe ) {
                        ioe.printStackTrace();
                    }
                    finally {
                        try {
                            // Closing the pipe, even after an encoding error, gives the reader
                            // end-of-file instead of leaving it waiting for more data.
                            outPipe.close();
                        }
                        catch( IOException ioe ) {
                            ioe.printStackTrace();
                        }
                    }
                }
            }.start();
            return inPipe;
        }
    }
}
