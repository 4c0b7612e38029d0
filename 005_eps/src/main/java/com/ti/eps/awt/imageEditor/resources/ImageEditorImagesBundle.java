/*
 * Maps fixed tool and icon keys to image paths for the image editor, as a ResourceBundle. The
 * static initializer parses the key list once into a map that every instance shares. On the first
 * lookup of a key, handleGetObject loads the image next to this class and stores the ImageIcon in
 * place of its path, so later lookups return the same icon object.
 */
package com.ti.eps.awt.imageEditor.resources;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ImageEditorImagesBundle extends java.util.ResourceBundle
{
    /**
     * Entries are separated by whitespace, and each entry splits at its comma into key and path,
     * so neither part may contain a space or a comma.
     */
    private static final String KEY_VALS =

        "CutTool,icons/cut16.png " +
        "CopyTool,icons/copy16.png " +
        "PasteTool,icons/paste16.png " +
        "DeleteTool,icons/deleteTool16.png " +
        "LaunchTool,icons/imageEditor16.png " +
        "PointTool,icons/pointTool16.png " +
        "LabelTool,icons/textTool16.png " +
        "EraserTool,icons/erase16.png " +
        "MagnifyTool,icons/zoomTool16.png " +
        "ImageTopPositionTool,icons/imagePositionTop16.png " +
        "ImageBottomPositionTool,icons/imagePositionBottom16.png " +
        "ImageScaleTool,icons/croptoFitOff16.png " +
        "ImageScaleCropTool,icons/croptoFitOn16.png " +
        "ClearAnnotationsTool,icons/clearAll16.png " +
        "CorrectPointsTool,icons/correctPoint16.png " +
        "IncorrectPointsTool,icons/incorrectPoint16.png " +
        "ExpandIcon,icons/expand16.png " +
        "CollapseIcon,icons/collapse16.png " +
        "ImageLoading,icons/ImageLoading.gif" ;


    /**
     * Static and shared: a value is a String path until its key is first fetched, and an ImageIcon
     * after that.
     */
    static java.util.Map m_resources =
        new java.util.Hashtable();

    private static Logger m_logger =
        Logger.getLogger(ImageEditorImagesBundle.class.getName());

    static
    {
        java.util.Enumeration st =
                new java.util.StringTokenizer(KEY_VALS);

            while ( st.hasMoreElements() )
            {
                String keyVal = (String) st.nextElement();
                // In "CutTool,icons/cut16.png" the key is "CutTool" and the value is the relative
                // path "icons/cut16.png".
                String[] keyValArray = keyVal.split(",");
                m_resources.put( keyValArray[0], keyValArray[1] );
            }
    }

    public java.util.Enumeration getKeys()  {
        return ((java.util.Hashtable)m_resources).keys();
    }

    // Image paths are replaced by the loaded icon on first access
    protected Object handleGetObject(String key) {
        // A String value means the icon is not loaded yet; getResource resolves the path against
        // this class's package.
        if(m_resources.get(key) instanceof  String)
            m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))
            ));
        Object o = m_resources.get(key);
        // An unknown key is logged and printed, and null is returned, which
        // ResourceBundle.getObject turns into a MissingResourceException if no parent bundle has
        // the key.
        if(o == null) {
            m_logger.log(Level.WARNING,
            "Can't find resource for key " + key);
            System.out.println("Can't find resource for key " + key);
        }
        return o;
   }
}
