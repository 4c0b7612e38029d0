package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * This class is responsible for providing a user interface to special
 * characters.  The user interface is easily tailored programmatically
 * to match a given character mapping.  The resulting character can be
 * placed directly within a swing JTextComponent or can be saved as a
 * character through other means.
 *
 */
public class SymbolPalette {
    /**
     * The package for the SymbolPalette resources
     */
    static final String BUNDLE_PATH 
            = "com.ti.eps.awt.symbolPalette.resources.symbolPalette";
    /**
     * Images live in their own bundle; getImageIcon casts each entry to ImageIcon.
     */
    static final String IMAGE_BUNDLE_PATH 
            = "com.ti.eps.awt.symbolPalette.resources.SymbolPaletteImagesBundle";
    
    /**
     * Keyed to value of the prompt text associated with the combo box
     */
    public static final String PROP_CHARACTER_FORMAT_PROMPT_TEXT =
                        "SymbolPalette.charFormat.text";
    /**
     * Keyed to value of the mnemonic associated with the character set prompt
     */
    public static final String PROP_CHARACTER_SET_PROMPT_MNEMONIC =
            "SymbolPalette.characterSetPrompt.mnemonic";
    /**
     * Keyed to value of the prompt text associated with the combo box
     */
    public static final String PROP_CHARACTER_SET_PROMPT_TEXT =
                        "SymbolPalette.characterSetPrompt.text";
    /**
     * Keyed to value of the mnemonic associated with the close button
     */
    public static final String PROP_CLOSE_BUTTON_MNEMONIC =
                        "SymbolPalette.closeButton.mnemonic";
    /**
     * Keyed to value of the text associated with the close button
     */
    public static final String PROP_CLOSE_BUTTON_TEXT =
                        "SymbolPalette.closeButton.text";
    /**
     * Keyed to value of the mnemonic associated with the copy button
     */
    public static final String PROP_COPY_BUTTON_MNEMONIC =
            "SymbolPalette.copyButton.mnemonic";
    /**
     * Keyed to value of the text associated with the copy button
     */
    public static final String PROP_COPY_BUTTON_TEXT =
                        "SymbolPalette.copyButton.text";
    /**
     * Keyed to value of the mnemonic associated with the copy button
     */
    public static final String PROP_COPY_PROMPT_MNEMONIC =
            "SymbolPalette.copyPrompt.mnemonic";
    /**
     * Keyed to value of the text associated with the copy button
     */
    public static final String PROP_COPY_PROMPT_TEXT =
            "SymbolPalette.copyPrompt.text";
    /**
     * Keyed to value of the mnemonic associated with the device prompt
     */
    public static final String PROP_DEVICE_PROMPT_MNEMONIC =
                        "SymbolPalette.devicePrompt.mnemonic";
    /**
     * Keyed to value of the text associated with the device prompt
     */
    public static final String PROP_DEVICE_PROMPT_TEXT =
                        "SymbolPalette.devicePrompt.text";
    /**
     * Keyed to the image to use for the title bar of the palette
     */
    public static final String PROP_FRAME_ICON_IMAGE =
                        "SymbolPalette.frame.icon";
    /**
     * Keyed to value of the mnemonic associated with the Insert button
     */
    public static final String PROP_INSERT_BUTTON_MNEMONIC =
                        "SymbolPalette.insertButton.mnemonic";
    /**
     * Keyed to value of the text associated with the Insert button
     */
    public static final String PROP_INSERT_BUTTON_TEXT =
            "SymbolPalette.insertButton.text";
    /**
     * Keyed to value of the mnemonic associated with the Show Keybd prompt
     */
    public static final String PROP_SHOW_KYBD_PROMPT_MNEMONIC =
            "SymbolPalette.showKeybdCharsPrompt.mnemonic";
    /**
     * Keyed to value of the text associated with the Show Keybd prompt
     */
    public static final String PROP_SHOW_KYBD_PROMPT_TEXT =
            "SymbolPalette.showKeybdCharsPrompt.text";
    /**
     * Keyed to value of the text associated with the palette title.	
     */
	public static final String PROP_TITLE = "SymbolPalette.title";

	
	/**
	 * Shared registry of open palettes. bringToFront and isShowing read it, and closePalette
	 * removes entries from it.
	 */
	protected static ArrayList m_palettes = new ArrayList();
	
    /**
     * Actually houses the components for the palette
     */
    protected SymbolPalettePanel m_palettePanel;

    /**
     * This is the window that maps to the symbol palette
     */
    protected JFrame m_palette;

    
    /**
     * Creates a new palette and registers it.
     *
     */
    public SymbolPalette ( FontDescription fd, List deviceCharMaps, 
                           List charCharMaps, Map properties ) {
        super();
        
        // Create the actual panel
        m_palettePanel = new SymbolPalettePanel( fd, deviceCharMaps, 
                                                 charCharMaps, properties );
        
        // Do various things to the panel to get it shown
        m_palette = createSymbolPalette( m_palettePanel );
        // Runs after m_palette and m_palettePanel are assigned, since it uses both.
        setupActionMap();
        
        // Register the palette.
        addPalette(this);
    } // end Constructor
    
    /**
     * See equivalent method in java.awt.Component.
     */
    public void addComponentListener ( ComponentListener cl ) {
        m_palette.addComponentListener( cl );
    }

    // Add the palette to the list
    private static void addPalette(SymbolPalette palette) {
    	m_palettes.add(palette);
    }
        
    /**
     * Brings the first registered palette to the front and restores it
     * to its normal state.  A palette must be registered
     * (see {@link #isShowing()}).
     * 
     * @return - the palette that was brought to the front.
     */
    public static SymbolPalette bringToFront() {
    	// The oldest palette still open. With none registered, get(0) throws
    	// IndexOutOfBoundsException, so check isShowing first.
    	SymbolPalette palette = (SymbolPalette)m_palettes.get(0);
    	palette.m_palette.toFront();
    	// NORMAL brings the window back from iconified or maximized.
    	palette.m_palette.setExtendedState(JFrame.NORMAL);
    	return palette;
    }
    
    /**
     * Closes the current Frame.
     *
     */
    void closePalette () {
    	// Unregisters first. After this m_palette is null, so the delegating methods throw
    	// NullPointerException on a closed palette.
    	removePalette(this);
        m_palette.setVisible( false );
        m_palette.dispose();
        m_palette = null;
    }
    
    /**
     * Wraps the palette panel within a JFrame.
     *
     */
    protected JFrame createSymbolPalette ( SymbolPalettePanel spp ) {
        JFrame window = new JFrame();
        // The window's close box goes through closePalette, so the palette is unregistered as well
        // as disposed.
        window.setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
        window.addWindowListener( new WindowAdapter() {
            public void windowClosing ( WindowEvent evt ) {
                closePalette();
            }
        } );
        window.setResizable( false );
        // Reads m_palettePanel rather than spp, so the constructor must assign the field before
        // calling this method.
        window.setTitle( ( String )m_palettePanel.getProperty( PROP_TITLE ) );
        window.setContentPane( spp );
        window.pack();
        
        return window;
    } // end createSymbolPalette
    
	/*
	 * This method removes the palette from the array list.
	 */
	private static void removePalette(SymbolPalette palette) {
		// Removal uses equals, which is identity unless a subclass overrides it.
		m_palettes.remove(palette);
	}

   /**
     * Replaces every UIManager font whose name starts with
     * "Microsoft Sans Serif" with a SansSerif font of the same
     * style and size.
     *
     */
    private static void fixFonts () {
        // Get the entire hash map
        UIDefaults defaults = UIManager.getDefaults();

        // Look through the keys
        Enumeration en = defaults.keys();
        while ( en.hasMoreElements() ) {
            // Grab the key and value
            Object key = en.nextElement();
            Object val = defaults.get( key );

            // Is is a font?
            if ( val instanceof FontUIResource ) {
                // Yes, then we need to look up its value
                FontUIResource fontUI = ( FontUIResource )val;
                String name = fontUI.getName();
                // Only fonts whose name starts with this prefix are replaced; style and size are
                // kept.
                if ( name.startsWith( "Microsoft Sans Serif" ) ) {
                    // Replace the ui spec with a sans serif version
                    defaults.put( key, new FontUIResource( "SansSerif", fontUI.getStyle(),
                                                           fontUI.getSize() ) );
                } // end if
            } // end if the value is a font
        }// end while
    } // end fixFonts

    /**
    * Looks up the given image in the image resource bundle.
    * @return - the ImageIcon stored under the given key.
    *
    */
    public static ImageIcon getImageIcon( String key ) {
        // Looks up the bundle on every call. A missing bundle or key throws
        // MissingResourceException; a non-ImageIcon entry throws ClassCastException.
        return ( ImageIcon )ResourceBundle.getBundle( IMAGE_BUNDLE_PATH,
                Locale.getDefault() ).getObject( key );
    } // end getImageIcon

    /**
     * Returns the location of the palette on the screen.
     *
     */
    public Point getLocation () {
        return m_palette.getLocation();
    } // end getLocation

    /**
     * Gets the appropriate string to describe the given property using the
     * default locale
     *
     */
    public static String getString ( String key, Object[] formatArgs ) {
        // MessageFormat syntax applies, so single quotes in the resource text act as escapes.
        return MessageFormat.format( ResourceBundle.getBundle( BUNDLE_PATH,
                Locale.getDefault() ).getString( key ), formatArgs );
    } // end getString

    /**
     * Gets the appropriate string to describe the given property using the
     * default locale
     *
     */
    public static String getString ( String key ) {
        return ResourceBundle.getBundle( BUNDLE_PATH,
                                         Locale.getDefault() ).getString( key );
    } // end getString
    
    /**
     * Equivalent of SwingComponent.hide().
     */
    public void hide () {
        m_palette.hide();
    }

    public static boolean isShowing(){
    	// True while any palette is registered, including one hidden with hide().
    	return m_palettes.size() > 0;
    }
    
    /*
     * Do not use this for anything serious yet.
     * It fires up a symbol palette and a frame with a button that
     * updates the palette's panel.
     *
     */
    public static void main ( String[] args ) {
        try{ 
            String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            // If this look and feel cannot be loaded, the trace is printed and the default look
            // and feel stays.
            UIManager.setLookAndFeel( windows ); 
        }
        catch (Exception e){ e.printStackTrace(); }

        // Tenitive fix for the hidden fonts
        fixFonts();
        	
        List charSetChars = new ArrayList();
        
        CharacterSet charSet;
        charSet = new GreekCharacterSet();    
        charSetChars.add(charSet);
       
        final SymbolPalette palette1 
                = new SymbolPalette( null, null, charSetChars, null );
        
        // Show it
        palette1.show(); 

        JFrame jf2 = new JFrame();
        JButton jb = new JButton("Update panel");
        jb.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent actionEvent ) {
                // Replaces the palette's panel with one built from all-null arguments.
                palette1.setup( null, null, null, null );
            }
        } );
        jf2.getContentPane().add( jb );
        jf2.pack();
        jf2.show();
    } // end main

    /**
     * See equivalent method in java.awt.Component.
     */
    public void removeComponentListener ( ComponentListener cl ) {
        m_palette.removeComponentListener( cl );
    } // end removeComponentListener
    
    /**
     * Moves the position of the window so that the top of the window is at the
     * point given.
     *
     */
    public void setLocation ( Point p ) {
        m_palette.setLocation( p );
    } // end setLocation
    
    /**
     * Replaces the palette's panel with a newly built one.
     *
     */
    public void setup ( FontDescription fd, List deviceCharMaps, 
                        List charCharMaps, Map properties ) {

        // Generate a new palette panel
        m_palettePanel = new SymbolPalettePanel( fd, deviceCharMaps, 
                                                 charCharMaps, properties );

        // Plug it in
        m_palette.setContentPane( m_palettePanel );
        
        // The frame is not resizable, so pack is the only way it fits the new panel.
        m_palette.pack();
    } // end setup
    
    protected void setupActionMap () {
        // Must handle the cancel button
        m_palette.getRootPane().getActionMap().put( "cancelAction",
                new AbstractAction() {
                    public void actionPerformed ( ActionEvent e ) {
                        closePalette();
                    }
               } );
        // getInputMap() with no argument is the root pane's WHEN_FOCUSED map, so ESCAPE fires only
        // while the root pane itself has focus.
        m_palette.getRootPane().getInputMap()
                .put( KeyStroke.getKeyStroke( "ESCAPE" ), "cancelAction" );
        // Get the icon image for the palette frame
		if(m_palettePanel.getProperty( SymbolPalette.PROP_FRAME_ICON_IMAGE ) != null){
		    // The property must be an Image, or the cast throws.
		    m_palette.setIconImage(
		        (Image)m_palettePanel.getProperty( SymbolPalette.PROP_FRAME_ICON_IMAGE ) );
		}

    }

    /**
     * See equivalent method in java.awt.Component.
     */
    public void show () {
        m_palette.show();
    }

} // end SymbolPalette
