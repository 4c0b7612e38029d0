package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.AllCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.AllDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.CommonDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.FrenchCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GermanCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.MathCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.PunctuationCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SpanishCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SymbolCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI89CharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI92PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.USKybdCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.Voyage200CharacterSet;
import com.ti.eps.awt.symbolPalette.fontDescriptions.TIUnicodeFontDescription;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Provides a Swing-based easily localizable symbol palette component.
 */
public class SymbolPalettePanel extends JPanel {
    // define PROPERTY KEYS for localization
    // or external provision of properties
    /**
     * The property key for the icon image for the frame.
     */
    public static final String PROP_FRAME_ICON_IMAGE = "SymbolPalette.frame.icon";
    /**
     * The property key for the title for the SymbolPalette.
     */
    public static final String PROP_TITLE = "SymbolPalette.title";
    /**
     * The property key for the text of the prompt for the list of devices.
     */
    public static final String PROP_DEVICE_PROMPT_TEXT = "SymbolPalette.devicePrompt.text";
    /**
     * The property key for the mnemonic for the text of the prompt for the list
     * of devices.
     */
    public static final String PROP_DEVICE_PROMPT_MNEMONIC = "SymbolPalette.devicePrompt.mnemonic";
    /**
     * The property key for the text of the prompt for the character set.
     */
    public static final String PROP_CHARACTER_SET_PROMPT_TEXT = "SymbolPalette.characterSetPrompt.text";
    /**
     * The property key for the mnemonic for the prompt for the character set.
     */
    public static final String PROP_CHARACTER_SET_PROMPT_MNEMONIC = "SymbolPalette.characterSetPrompt.mnemonic";
    /**
     * The property key for the text of the prompt for "Show keyboard
     * characters".
     */
    public static final String PROP_SHOW_KYBD_PROMPT_TEXT = "SymbolPalette.showKeybdCharsPrompt.text";
    /**
     * The property key for the mnemonic for the prompt for "Show keyboard
     * characters".
     */
    public static final String PROP_SHOW_KYBD_PROMPT_MNEMONIC = "SymbolPalette.showKeybdCharsPrompt.mnemonic";
    /**
     * The property key for the text of the prompt for the copy area.
     */
    public static final String PROP_COPY_PROMPT_TEXT = "SymbolPalette.copyPrompt.text";
    /**
     * The property key for the mnemonic for the prompt for the copy area.
     */
    public static final String PROP_COPY_PROMPT_MNEMONIC = "SymbolPalette.copyPrompt.mnemonic";
    /**
     * The property key for the text of the "Insert" button.
     */
    public static final String PROP_INSERT_BUTTON_TEXT = "SymbolPalette.insertButton.text";
    /**
     * The property key for the mnemonic for the text of the "Insert" button.
     */
    public static final String PROP_INSERT_BUTTON_MNEMONIC = "SymbolPalette.insertButton.mnemonic";
    /**
     * The property key for the text of the "Copy" button.
     */
    public static final String PROP_COPY_BUTTON_TEXT = "SymbolPalette.copyButton.text";
    /**
     * The property key for the mnemonic for the text of the "Copy" button.
     */
    public static final String PROP_COPY_BUTTON_MNEMONIC = "SymbolPalette.copyButton.mnemonic";
    /**
     * The property key for the text of the "Close" button.
     */
    public static final String PROP_CLOSE_BUTTON_TEXT = "SymbolPalette.closeButton.text";
    /**
     * The property key for the mnemonic for the text of the "Close" button.
     */
    public static final String PROP_CLOSE_BUTTON_MNEMONIC = "SymbolPalette.closeButton.mnemonic";
    /**
     * The property key for the prompt for the Unicode representation.
     */
    public static final String PROP_CHARACTER_FORMAT_PROMPT_TEXT = "SymbolPalette.charFormat.text";
    // vals for the default properties
    // the path to the bundle is used to provide access to a localized
    // properties file
    // the path to the image bundle is used to provide access to a localized
    // bundle file that contains icon images
    static final String BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.symbolPalette";
    static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.SymbolPaletteImagesBundle";
    /**
     * The non-localizable font size of the glyphs in the table and copy area.
     */
    private static final int CHAR_HEIGHT = 16;
    /**
     * The non-localizable font size of the zoomed glyph.
     */
    private static final int ZOOM_HEIGHT = 44;
    // initialize icons
    // set the default icon by name for the frame
    protected static final Image DEFAULT_PROP_FRAME_ICON_IMAGE = getImageIcon(PROP_FRAME_ICON_IMAGE).getImage();
    // set the default title for the palette
    protected static final String DEFAULT_PROP_TITLE = getString(PROP_TITLE);
    // set the default text for the label for the list of devices
    protected static final String DEFAULT_PROP_DEVICE_PROMPT_TEXT = getString(PROP_DEVICE_PROMPT_TEXT);
    // set the default mnemonic for the label for the list of devices
    protected static final String DEFAULT_PROP_DEVICE_PROMPT_MNEMONIC = getString(PROP_DEVICE_PROMPT_MNEMONIC);
    // set the default text for the prompt for the character range
    protected static final String DEFAULT_PROP_CHARACTER_SET_PROMPT_TEXT = getString(PROP_CHARACTER_SET_PROMPT_TEXT);
    // set the default mnemonic for the prompt for the character range
    protected static final String DEFAULT_PROP_CHARACTER_SET_PROMPT_MNEMONIC = getString(PROP_CHARACTER_SET_PROMPT_MNEMONIC);
    // set the default text for the show keyboard characters in palette view
    // checkbox
    protected static final String DEFAULT_PROP_SHOW_KYBD_PROMPT_TEXT = getString(PROP_SHOW_KYBD_PROMPT_TEXT);
    // set the default mnemonic for the show keyboard characters in palette view
    // checkbox
    protected static final String DEFAULT_PROP_SHOW_KYBD_PROMPT_MNEMONIC = getString(PROP_SHOW_KYBD_PROMPT_MNEMONIC);
    // set the default text for the label for the copy area
    protected static final String DEFAULT_PROP_COPY_PROMPT_TEXT = getString(PROP_COPY_PROMPT_TEXT);
    // set the default mnemonic for the label for the copy area
    protected static final String DEFAULT_PROP_COPY_PROMPT_MNEMONIC = getString(PROP_COPY_PROMPT_MNEMONIC);
    // set the default text for the insert button
    protected static final String DEFAULT_PROP_INSERT_BUTTON_TEXT = getString(PROP_INSERT_BUTTON_TEXT);
    // set the default mnemonic for the insert button
    protected static final String DEFAULT_PROP_INSERT_BUTTON_MNEMONIC = getString(PROP_INSERT_BUTTON_MNEMONIC);
    // set the default text for the copy button
    protected static final String DEFAULT_PROP_COPY_BUTTON_TEXT = getString(PROP_COPY_BUTTON_TEXT);
    // set the default mnemonic for the copy button
    protected static final String DEFAULT_PROP_COPY_BUTTON_MNEMONIC = getString(PROP_COPY_BUTTON_MNEMONIC);
    // set the default text for the close button
    protected static final String DEFAULT_PROP_CLOSE_BUTTON_TEXT = getString(PROP_CLOSE_BUTTON_TEXT);
    // set the default mnemonic for the close button
    protected static final String DEFAULT_PROP_CLOSE_BUTTON_MNEMONIC = getString(PROP_CLOSE_BUTTON_MNEMONIC);
    // set the default text for the character format selected at the bottom of
    // the dialog
    protected static final String DEFAULT_PROP_CHARACTER_FORMAT_PROMPT_TEXT = getString(PROP_CHARACTER_FORMAT_PROMPT_TEXT);
    // the list of glyphs in this device font
    protected FontDescription m_fontDescription;
    // optional list of user-provided device character maps
    protected List m_userDeviceCharMaps;
    // optional list of user-provided character maps or ranges 
    protected List m_userCharCharMaps;
    // character set for all keyboard characters
    protected CharacterSet m_kybdCharSet;
    // the list of supported device character maps
    // used if m_userDeviceCharMaps is null
    protected List m_defaultDeviceCharMaps;
    // the list of supported character maps
    // used if m_userCharCharMaps is null
    protected List m_defaultCharCharMaps;
    // optional map of user-provided settings
    protected Map m_userPropMap;
    // map of default property settings
    protected Map m_defaultPropMap;
    // label that shows the zoomed glyph
    protected JLabel m_zoomedGlyph;
    // the combobox from which users select a known device
    protected JComboBox m_jcbDevice;
    // the combobox from which users select a character range or specific text
    // filter
    protected JComboBox m_jcbCharacterRange;
    // the table that contains the grid of character glyphs
    protected JTable m_table;
    // boolean switch that indicates whether to allow keyboard characters into
    // the table
    protected boolean m_showKybdChars = false;
    // used to maintain a weak reference to the target text component object
    protected WeakReference m_fo;
    // the focus listener on the whole application, only while the panel is displayable
    protected VetoableChangeListener m_focusListener;
    // the area where characters are being copied
    protected JTextField m_insertText;
    // label that displays the hex Unicode value for the selected character
    protected JLabel m_unicodeValue;
    // the copy button enables copying of the insert text region to the clipboard
    protected JButton m_copyButton;
    // the insert button enables inserting of the chosen text into a text entry
    // field
    protected JButton m_insertButton;

    public SymbolPalettePanel(FontDescription fd, List deviceCharMaps, List charCharMaps, Map properties) {
        if (fd == null) fd = new TIUnicodeFontDescription();
        if (properties == null) properties = new HashMap();
        // set the default arrays for languages, devices, charcters
        m_defaultDeviceCharMaps = setDefaultDeviceCharMap();
        m_defaultCharCharMaps = setDefaultCharCharMap();
        // set the default properties
        m_defaultPropMap = setDefaultProperties();
        // set the optional lists of characters to actual values
        m_kybdCharSet = new USKybdCharacterSet();
        m_fontDescription = fd;
        m_userDeviceCharMaps = deviceCharMaps;
        m_userCharCharMaps = charCharMaps;
        m_userPropMap = properties;
        // finish initializing the panel
        addFocusListener();
        createSymbolPalettePanel();
        filterCharacters();
    }

    /**
     * Utility method to add a focus listener to entire application.
     * 
     */
    protected void addFocusListener() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener(m_focusListener = new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
                if (evt.getPropertyName().equals("focusOwner")) {
                    trySetFocusOwner((Component) evt.getNewValue());
                    updateCopyInsertState();
                }
            }
        });
        trySetFocusOwner(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
    }

    /**
     * Listens to the focus again when the panel is shown again.
     */
    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener(m_focusListener);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener(m_focusListener);
    }

    /**
     * Stops listening to the focus when the panel's window is disposed or the
     * panel is replaced, so that the panel can be freed.
     */
    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener(m_focusListener);
        super.removeNotify();
    }

    /**
     * Utility method to creat the contents of the SP.
     */
    protected void createSymbolPalettePanel() {
        Container contentPane = this;
        contentPane.setLayout(new BorderLayout());
        // create the panels
        JPanel filters = getFilters();
        JPanel options = getAddlOptions();
        JPanel zoomView = getZoomViews();
        JPanel views = getViews();
        JPanel controls = getControls();
        JPanel status = getStatus();
        // create composites for panels
        JPanel filtersOptionsAndZoom = new JPanel(new BorderLayout());
        JPanel filtersAndOptions = new JPanel();
        filtersAndOptions.setLayout(new GridLayout(0, 1));
        filtersAndOptions.add(filters);
        filtersAndOptions.add(options);
        filtersOptionsAndZoom.add(filtersAndOptions, BorderLayout.WEST);
        filtersOptionsAndZoom.add(zoomView, BorderLayout.EAST);
        JPanel controlsAndStatus = new JPanel(new BorderLayout());
        controlsAndStatus.add(controls, BorderLayout.NORTH);
        controlsAndStatus.add(status, BorderLayout.SOUTH);
        // add the composites to the content pane
        contentPane.add(filtersOptionsAndZoom, BorderLayout.NORTH);
        contentPane.add(views, BorderLayout.CENTER);
        contentPane.add(controlsAndStatus, BorderLayout.SOUTH);
    }

    /**
     * Utility method to fill the character set table with the appropriate
     * selected characters.
     */
    protected void filterCharacters() {
        m_jcbDevice.getSelectedItem();
        String targetDevice = (String) m_jcbDevice.getSelectedItem();
        String charRange = (String) m_jcbCharacterRange.getSelectedItem();
        CharacterSet deviceCharSet = null;
        Iterator it = getDeviceCharMap().iterator();
        while (it.hasNext()) {
            CharacterSet cs = (CharacterSet) it.next();
            if (cs.getName().equals(targetDevice)) {
                deviceCharSet = cs;
                break;
            }
        }
        CharacterSet charCharSet = null;
        Iterator it1 = getCharCharMap().iterator();
        while (it1.hasNext()) {
            CharacterSet cs = (CharacterSet) it1.next();
            if (cs.getName().equals(charRange)) {
                charCharSet = cs;
                break;
            }
        }
        CharacterMapTableModel newModel = new CharacterMapTableModel(this, charCharSet, deviceCharSet, m_kybdCharSet, m_showKybdChars);
        m_table.setModel(newModel);
        selectGlyph(null);
        m_table.revalidate();
    }

    /**
     * Utility method to replace the "Microsoft Sans Serif" UI default fonts
     * with "SansSerif" fonts of the same style and size.
     */
    private static void fixFonts() {
        UIDefaults defaults = UIManager.getDefaults();
        Enumeration en = defaults.keys();
        while (en.hasMoreElements()) {
            Object key = en.nextElement();
            Object val = defaults.get(key);
            if (val instanceof FontUIResource) {
                FontUIResource fontUI = (FontUIResource) val;
                String name = fontUI.getName();
                if (name.startsWith("Microsoft Sans Serif")) {
                    defaults.put(key, new FontUIResource("SansSerif", fontUI.getStyle(), fontUI.getSize()));
                }
            }
        }
    }

    /**
     * Utility method to get the panel populated with miscellaneous options.
     * 
     * @return the panel populated with miscellaneous options
     */
    protected JPanel getAddlOptions() {
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JCheckBox jcb = new JCheckBox((String) getProperty(PROP_SHOW_KYBD_PROMPT_TEXT));
        jcb.setMnemonic(getMnemonic(PROP_SHOW_KYBD_PROMPT_MNEMONIC));
        jcb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                m_showKybdChars = e.getStateChange() == ItemEvent.SELECTED;
                filterCharacters();
            }
        });
        jp.add(jcb);
        return jp;
    }

    /**
     * Utility method to return the user-provided character maps, or the
     * default ones if none were provided.
     */
    protected List getCharCharMap() {
        if (m_userCharCharMaps != null) return m_userCharCharMaps;
        return m_defaultCharCharMaps;
    }

    /**
     * Utility method to generate the control area for the SP.
     */
    protected JPanel getControls() {
        JPanel jp = new JPanel();
        m_copyButton = new JButton((String) getProperty(PROP_COPY_BUTTON_TEXT));
        m_copyButton.setMnemonic(getMnemonic(PROP_COPY_BUTTON_MNEMONIC));
        m_copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
                // selection of text is allowed in copy dialog region
                StringSelection ss = new StringSelection(m_insertText.getText());
                cb.setContents(ss, ss);
            }
        });
        m_insertButton = new JButton((String) getProperty(PROP_INSERT_BUTTON_TEXT));
        m_insertButton.setMnemonic(getMnemonic(PROP_INSERT_BUTTON_MNEMONIC));
        m_insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (m_fo == null) return;
                JTextComponent tcfo = (JTextComponent) m_fo.get();
                if (tcfo == null) return;
                // selection of text is allowed in insert dialog region
                m_insertText.selectAll();
                m_insertText.copy();
                tcfo.paste();
            }
        });
        m_insertText = new JTextField(20);
        m_insertText.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float) CHAR_HEIGHT));
        m_insertText.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent de) {
                updateCopyInsertState();
            }

            public void insertUpdate(DocumentEvent de) {
                updateCopyInsertState();
            }

            public void removeUpdate(DocumentEvent de) {
                updateCopyInsertState();
            }
        });
        JLabel charsToCopyLabel = new JLabel((String) getProperty(PROP_COPY_PROMPT_TEXT));
        charsToCopyLabel.setDisplayedMnemonic(getMnemonic(PROP_COPY_PROMPT_MNEMONIC));
        charsToCopyLabel.setLabelFor(m_insertText);
        jp.add(charsToCopyLabel);
        jp.add(m_insertText);
        jp.add(m_copyButton);
        jp.add(m_insertButton);
        updateCopyInsertState();
        return jp;
    }

    /**
     * Utility method to return the user-provided device character maps, or
     * the default ones if none were provided.
     * 
     * @return the device character maps
     */
    protected List getDeviceCharMap() {
        if (m_userDeviceCharMaps != null) return m_userDeviceCharMaps;
        return m_defaultDeviceCharMaps;
    }

    /**
     * Utility method to return the top row of the panel.
     * 
     * @return the top row of the panel
     */
    protected JPanel getFilters() {
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // list of device names
        Vector devices = new Vector();
        Iterator di = getDeviceCharMap().iterator();
        while (di.hasNext())
            devices.add(((CharacterSet) di.next()).toString());
        m_jcbDevice = new JComboBox(devices);
        m_jcbDevice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filterCharacters();
            }
        });
        // list of character ranges and glyphs
        Vector characterRanges = new Vector();
        Iterator ci = getCharCharMap().iterator();
        while (ci.hasNext())
            characterRanges.add(((CharacterSet) ci.next()).toString());
        m_jcbCharacterRange = new JComboBox(characterRanges);
        m_jcbCharacterRange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                filterCharacters();
            }
        });
        JLabel devicePromptLabel = new JLabel((String) getProperty(PROP_DEVICE_PROMPT_TEXT));
        devicePromptLabel.setDisplayedMnemonic(getMnemonic(PROP_DEVICE_PROMPT_MNEMONIC));
        jp.add(devicePromptLabel);
        jp.add(m_jcbDevice);
        devicePromptLabel.setLabelFor(m_jcbDevice);
        JLabel characterSetPromptLabel = new JLabel((String) getProperty(PROP_CHARACTER_SET_PROMPT_TEXT));
        characterSetPromptLabel.setDisplayedMnemonic(getMnemonic(PROP_CHARACTER_SET_PROMPT_MNEMONIC));
        jp.add(characterSetPromptLabel);
        jp.add(m_jcbCharacterRange);
        characterSetPromptLabel.setLabelFor(m_jcbCharacterRange);
        return jp;
    }

    /**
     * Utility method to get the value bound to the localized resource bundle
     * with associated with the specified key.
     * 
     * @param key
     *        The name of the image resource.
     */
    public static ImageIcon getImageIcon(String key) {
        // create the ResourceBundle
        return (ImageIcon) ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);
    }

    /**
     * Gets the property as a mnemonic.
     * 
     * @param key
     *        property key
     * @return the property as a mnemonoic
     */
    public char getMnemonic(String key) {
        String str = (String) getProperty(key);
        if (str == null || str.trim().length() <= 0) return (char) 0;
        return str.charAt(0);
    }

    /**
     * Gets the property or default.
     * 
     * @param key
     *        property key
     * @return the property or default
     */
    Object getProperty(String key) {
        // retrieve user from hashmap
        Object retVal = null;
        if (m_userPropMap != null) retVal = m_userPropMap.get(key);
        // default if value does not already exist
        if (retVal == null) retVal = m_defaultPropMap.get(key);
        return retVal;
    }

    /**
     * Utility method to return the status region
     * 
     * @return the status region
     */
    protected JPanel getStatus() {
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp.setBorder(BorderFactory.createLoweredBevelBorder());
        m_unicodeValue = new JLabel();
        JLabel unicodeLabel = new JLabel((String) getProperty(PROP_CHARACTER_FORMAT_PROMPT_TEXT));
        jp.add(unicodeLabel);
        jp.add(m_unicodeValue);
        unicodeLabel.setLabelFor(m_unicodeValue);
        return jp;
    }

    /**
     * Utility method to return the value bound to the localized resource bundle
     * with associated with the specified key.
     * 
     * @param key
     *        the key of the property
     * @param arguments
     *        optional pattern arguments as defined in java.text.MessageFormat
     * @return the resource string
     */
    public static String getString(String key, Object[] arguments) {
        String pattern = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
        return MessageFormat.format(pattern, arguments);
    }

    /**
     * Utility method to return the value bound to the localized resource bundle
     * with associated with the specified key.
     * 
     * @param key
     *        the key of the property
     * @return the resource string
     */
    public static String getString(String key) {
        return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
    }

    /**
     * Utility method to get the unicode hex value as a String.
     * 
     * @param i
     *        the character index
     */
    protected String getUnicodeHexValueString(Integer i) {
        char codeVal = (char) i.intValue();
        @SuppressWarnings("unused")
        String text = codeVal + "";
        String stringHexVal = Integer.toHexString(i).toUpperCase();
        stringHexVal = "0000".substring(0, 4 - stringHexVal.length()) + stringHexVal;
        return "U+" + stringHexVal + " (" + Character.UnicodeBlock.of(codeVal).toString() + ")";
    }

    /**
     * Utility to return the central pane of the panel.
     * 
     * @return the central pane of the panel
     */
    protected JPanel getViews() {
        JPanel jp = new JPanel();
        // table that displays the glyphs in the current character set
        GlyphRenderer renderer = new GlyphRenderer(this);
        renderer.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float) CHAR_HEIGHT));
        CharacterMapTableModel model = new CharacterMapTableModel(this, m_fontDescription.getCharacterSet(), m_fontDescription.getCharacterSet(), m_kybdCharSet, m_showKybdChars);
        m_table = new GlyphTable(this, model, renderer);
        m_table.setTableHeader(null);
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.setCellSelectionEnabled(true);
        m_table.setPreferredScrollableViewportSize(new java.awt.Dimension(400, 265));
        // add scroll pane to hold view
        JScrollPane jsp = new JScrollPane(m_table);
        // IMPORTANT: to prevent scroll components from taking focus
        jsp.setFocusable(false);
        jsp.getHorizontalScrollBar().setFocusable(false);
        jsp.getVerticalScrollBar().setFocusable(false);
        jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        jp.add(jsp);
        // mouse handling for the glyph table
        m_table.addMouseListener(new GlyphSelectMouseListener(this));
        m_table.addMouseMotionListener(new GlyphZoomMouseMotionListener(this));
        m_table.addMouseListener(new GlyphZoomClearMouseListener(this));
        return jp;
    }

    /**
     * Utility method to return the panel that shows the zoomed glyph.
     */
    protected JPanel getZoomViews() {
        JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // label that displays the zoomed glyph
        m_zoomedGlyph = new JLabel(" ");
        m_zoomedGlyph.setHorizontalAlignment(SwingConstants.CENTER);
        m_zoomedGlyph.setVerticalAlignment(SwingConstants.CENTER);
        m_zoomedGlyph.setPreferredSize(new Dimension(66, 66));
        m_zoomedGlyph.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float) ZOOM_HEIGHT));
        m_zoomedGlyph.setBorder(BorderFactory.createLoweredBevelBorder());
        m_zoomedGlyph.setFocusTraversalKeysEnabled(false);
        jp.add(m_zoomedGlyph);
        return jp;
    }
    // main method for debugging only!!!

    public static void main(String[] args) {
        try {
            String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            UIManager.setLookAndFeel(windows);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fixFonts();
        SymbolPalettePanel palette = new SymbolPalettePanel(null, null, null, null);
        JFrame jf = new JFrame("TEST");
        jf.add(palette);
        jf.show();
    }

    /**
     * Utility method to select the zoom area and the text at the current
     * selection.
     * 
     * @param i
     *        the index of the character in the character set
     */
    protected void selectGlyph(Integer i) {
        if (i != null) {
            CharacterMapTableModel cModel = (CharacterMapTableModel) m_table.getModel();
            // go no further for characters that are not enabled
            if (!cModel.isEnabled(i)) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            // display zoom character
            zoomGlyph(i);
            // display Unicode character value
            m_unicodeValue.setText(getUnicodeHexValueString(i));
            char codeVal = (char) i.intValue();
            String text = codeVal + "";
            // get the current state of the insert text area
            String oldText = m_insertText.getText();
            // determine which starting point is earlier in the text
            int beginIndex;
            int endIndex;
            if (m_insertText.getCaret().getMark() < m_insertText.getCaret().getDot()) {
                beginIndex = m_insertText.getCaret().getMark();
            } else {
                beginIndex = m_insertText.getCaret().getDot();
            }
            if (m_insertText.getCaret().getMark() > m_insertText.getCaret().getDot()) {
                endIndex = m_insertText.getCaret().getMark();
            } else {
                endIndex = m_insertText.getCaret().getDot();
            }
            // replace the selected text with the new text
            m_insertText.setText(oldText.substring(0, beginIndex) + text + oldText.substring(endIndex, oldText.length()));
            // set the new location as the earlier of the two points plus the
            // length of the inserted string
            m_insertText.setCaretPosition(beginIndex + text.length());
        } else {
            // clear the area if no character is selected
            m_unicodeValue.setText("");
        }
    }

    /**
     * Utility method to set the charset array that contains charset objects.
     * 
     * @return the charset array that contains charset objects
     */
    protected List setDefaultCharCharMap() {
        List charSetChars = new ArrayList();
        // generic character ranges
        CharacterSet charSet = new AllCharacterSet();
        charSetChars.add(charSet);
        charSet = new MathCharacterSet();
        charSetChars.add(charSet);
        charSet = new PunctuationCharacterSet();
        charSetChars.add(charSet);
        charSet = new SymbolCharacterSet();
        charSetChars.add(charSet);
        // language-specific character ranges
        charSet = new GreekCharacterSet();
        charSetChars.add(charSet);
        charSet = new FrenchCharacterSet();
        charSetChars.add(charSet);
        charSet = new GermanCharacterSet();
        charSetChars.add(charSet);
        charSet = new SpanishCharacterSet();
        charSetChars.add(charSet);
        return charSetChars;
    }

    /**
     * Utility method to provide a list of default device character sets.
     * 
     * @return the default array for the device character sets
     */
    protected List setDefaultDeviceCharMap() {
        List deviceChars = new ArrayList();
        CharacterSet charSet = new TI83PlusCharacterSet();
        deviceChars.add(charSet);
        charSet = new TI89CharacterSet();
        deviceChars.add(charSet);
        charSet = new TI92PlusCharacterSet();
        deviceChars.add(charSet);
        charSet = new Voyage200CharacterSet();
        deviceChars.add(charSet);
        // special charsets for all characters & all common characters
        CharacterSet allCharSet = new AllDeviceCharacterSet(deviceChars);
        CharacterSet commonCharSet = new CommonDeviceCharacterSet(deviceChars);
        deviceChars.add(0, allCharSet);
        deviceChars.add(1, commonCharSet);
        return deviceChars;
    }

    /**
     * Utility method to provide a map of the default properties.
     * 
     * @return the default map of properties for the symbol palette
     */
    protected Map setDefaultProperties() {
        Map m = new HashMap();
        m.put(PROP_FRAME_ICON_IMAGE, DEFAULT_PROP_FRAME_ICON_IMAGE);
        m.put(PROP_TITLE, DEFAULT_PROP_TITLE);
        m.put(PROP_DEVICE_PROMPT_TEXT, DEFAULT_PROP_DEVICE_PROMPT_TEXT);
        m.put(PROP_DEVICE_PROMPT_MNEMONIC, DEFAULT_PROP_DEVICE_PROMPT_MNEMONIC);
        m.put(PROP_CHARACTER_SET_PROMPT_TEXT, DEFAULT_PROP_CHARACTER_SET_PROMPT_TEXT);
        m.put(PROP_CHARACTER_SET_PROMPT_MNEMONIC, DEFAULT_PROP_CHARACTER_SET_PROMPT_MNEMONIC);
        m.put(PROP_SHOW_KYBD_PROMPT_TEXT, DEFAULT_PROP_SHOW_KYBD_PROMPT_TEXT);
        m.put(PROP_SHOW_KYBD_PROMPT_MNEMONIC, DEFAULT_PROP_SHOW_KYBD_PROMPT_MNEMONIC);
        m.put(PROP_COPY_PROMPT_TEXT, DEFAULT_PROP_COPY_PROMPT_TEXT);
        m.put(PROP_COPY_PROMPT_MNEMONIC, DEFAULT_PROP_COPY_PROMPT_MNEMONIC);
        m.put(PROP_INSERT_BUTTON_TEXT, DEFAULT_PROP_INSERT_BUTTON_TEXT);
        m.put(PROP_INSERT_BUTTON_MNEMONIC, DEFAULT_PROP_INSERT_BUTTON_MNEMONIC);
        m.put(PROP_COPY_BUTTON_TEXT, DEFAULT_PROP_COPY_BUTTON_TEXT);
        m.put(PROP_COPY_BUTTON_MNEMONIC, DEFAULT_PROP_COPY_BUTTON_MNEMONIC);
        m.put(PROP_CLOSE_BUTTON_TEXT, DEFAULT_PROP_CLOSE_BUTTON_TEXT);
        m.put(PROP_CLOSE_BUTTON_MNEMONIC, DEFAULT_PROP_CLOSE_BUTTON_MNEMONIC);
        m.put(PROP_CHARACTER_FORMAT_PROMPT_TEXT, DEFAULT_PROP_CHARACTER_FORMAT_PROMPT_TEXT);
        return m;
    }

    /**
     * Utility method to set the global focus owner from the specified component
     * if the component is an instance of JTextComponent.
     * <p>
     * This method will set the global focus owner variable to a weak reference
     * to the target component if the component is an instance of
     * javax.swing.text.JTextComponent.
     * </p>
     * 
     * @param tgt
     *        the target component
     */
    protected void trySetFocusOwner(Component tgt) {
        if (tgt != m_insertText && (tgt instanceof JTextComponent)) {
            m_fo = new WeakReference(tgt);
        }
    }

    /**
     * Utility method to enable or disable the Copy and/or Insert button.
     */
    protected void updateCopyInsertState() {
        if (m_insertText.getText().length() > 0) {
            m_copyButton.setEnabled(true);
            if (m_fo == null || m_fo.get() == null || !((JTextComponent) m_fo.get()).isShowing()) {
                m_insertButton.setEnabled(false);
            } else {
                m_insertButton.setEnabled(true);
            }
        } else {
            m_copyButton.setEnabled(false);
            m_insertButton.setEnabled(false);
        }
    }

    /**
     * Utility method to zoom the current glyph in the character set.
     * 
     * @param i
     *        the index of the character in the character set
     */
    protected void zoomGlyph(Integer i) {
        if (i != null) {
            char codeVal = (char) i.intValue();
            String text = codeVal + "";
            // put text in the zoomed glyph area
            m_zoomedGlyph.setText(text);
        } else {
            m_zoomedGlyph.setText("");
        }
    }
    // **************************************************************************
    // *
    // INNER CLASSES
    // *
    // **************************************************************************
    protected static class GlyphTable extends JTable {
        TableCellRenderer m_renderer;
        final SymbolPalettePanel palette;

        public GlyphTable(SymbolPalettePanel palette, TableModel tm, TableCellRenderer tcr) {
            super(tm);
            this.palette = palette;
            m_renderer = tcr;
            ToolTipManager.sharedInstance().registerComponent(this);
            for (int i = 0; i < getRowCount(); i++)
                setRowHeight(CHAR_HEIGHT + 6);
            addActionBindings();
        }

        protected void addActionBindings() {
            int i = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
            getInputMap().allKeys();
            // add Tab functionality
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), "SymbolPaletteTab");
            getActionMap().put("SymbolPaletteTab", new SymbolPaletteTabAction(this));
            // add Shift-Tab functionality
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK, false), "SymbolPaletteReverseTab");
            getActionMap().put("SymbolPaletteReverseTab", new SymbolPaletteReverseTabAction(this));
            // add Enter functionality
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "SymbolPaletteEnter");
            getActionMap().put("SymbolPaletteEnter", new SymbolPaletteEnterAction(this));
            // add Down functionality
            // obtain the name of the down key
            Object down_action_key = getInputMap(i).get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false));
            final Action downAction = getActionMap().get(down_action_key);
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), "SymbolPaletteDown");
            getActionMap().put("SymbolPaletteDown", new SymbolPaletteDownAction(this, downAction));
            // add Up functionality
            // obtain the name of the up key
            Object up_action_key = getInputMap(i).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false));
            final Action upAction = getActionMap().get(up_action_key);
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), "SymbolPaletteUp");
            getActionMap().put("SymbolPaletteUp", new SymbolPaletteUpAction(this, upAction));
            // add Left functionality
            // obtain the name of the Left key
            Object left_action_key = getInputMap(i).get(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false));
            final Action leftAction = getActionMap().get(left_action_key);
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false), "SymbolPaletteLeft");
            getActionMap().put("SymbolPaletteLeft", new SymbolPaletteLeftAction(this, leftAction));
            // add Right functionality
            // obtain the name of the Right key
            Object right_action_key = getInputMap(i).get(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false));
            final Action rightAction = getActionMap().get(right_action_key);
            getInputMap(i).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false), "SymbolPaletteRight");
            getActionMap().put("SymbolPaletteRight", new SymbolPaletteRightAction(this, rightAction));
        }

        public TableCellRenderer getCellRenderer(int row, int column) {
            // return an instance of the custom renderer
            return m_renderer;
        }

        public String getToolTipText(MouseEvent evt) {
            // provide the unicode value as the tooltip
            int column = columnAtPoint(evt.getPoint());
            int row = rowAtPoint(evt.getPoint());
            // return the string representation
            Integer i = (Integer) palette.m_table.getValueAt(row, column);
            String retStr = "";
            if (i != null) retStr = palette.getUnicodeHexValueString(i);
            return retStr;
        }
    }

    /**
     * Custom renderer for the table cells.
     * 
     */
    protected static class GlyphRenderer extends JLabel implements TableCellRenderer {
        // use this JLabel to set foreground and background in the disabled case
        private JLabel m_colorLabel;
        private final SymbolPalettePanel palette;

        public GlyphRenderer(SymbolPalettePanel palette) {
            this.palette = palette;
            m_colorLabel = new JLabel();
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object code, boolean isSelected, boolean hasFocus, int row, int column) {
            // special rendering to prevent selection of characters that are
            // unenabled
            CharacterMapTableModel cModel = (CharacterMapTableModel) table.getModel();
            boolean isDisabled = !cModel.isEnabled(code);
            boolean isExcluded = cModel.isExcluded(code);
            if (code != null) {
                char codeVal = (char) ((Integer) code).intValue();
                String text = codeVal + "";
                // show the character itself
                setText(text);
            } else {
                setText("");
            }
            // set the background and foreground properly
            if (isDisabled) {
                m_colorLabel.setEnabled(!isDisabled);
                setForeground(m_colorLabel.getForeground());
                setBackground(m_colorLabel.getBackground());
            } else if (isSelected) {
                setForeground(UIManager.getColor("TextField.selectionForeground"));
                setBackground(UIManager.getColor("TextField.selectionBackground"));
            } else {
                setForeground(UIManager.getColor("TextField.foreground"));
                setBackground(UIManager.getColor("TextField.background"));
            }
            return this;
        }
    }

    /**
     * Special table model that fills the table with the specified characters.
     * 
     */
    protected static class CharacterMapTableModel extends AbstractTableModel {
        CharacterSet m_fullCharSet;
        CharacterSet m_enabledCharSet;
        ArrayList m_validIDs;
        int m_numCols;
        int m_numRows;
        private final SymbolPalettePanel palette;

        public CharacterMapTableModel(SymbolPalettePanel palette, CharacterSet fullCharSet, CharacterSet enabledCharSet, CharacterSet kybdCharSet, boolean showKbdChars) {
            this.palette = palette;
            if (showKbdChars) {
                m_fullCharSet = fullCharSet;
            } else {
                m_fullCharSet = fullCharSet.minus(kybdCharSet);
            }
            m_enabledCharSet = enabledCharSet;
            m_numCols = 20;
            m_numRows = (m_fullCharSet.size() + m_numCols - 1) / m_numCols;
        }

        public int getColumnCount() {
            return m_numCols;
        }

        public int getRowCount() {
            return m_numRows;
        }

        public Object getValueAt(int row, int col) {
            // return null if there is nothing to return
            Object retVal = null;
            int index = col + row * m_numCols;
            if ((index >= 0) && (index < m_fullCharSet.size())) retVal = new Integer(m_fullCharSet.get(index));
            // return null instead of explicitly 0
            if (retVal != null && retVal.equals(new Integer(0))) retVal = null;
            return retVal;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public boolean isEnabled(Object o) {
            if (o == null) return false;
            char c = (char) ((Integer) o).intValue();
            return m_enabledCharSet.contains(c);
        }

        public boolean isExcluded(Object o) {
            if (o == null) return false;
            char c = (char) ((Integer) o).intValue();
            return ((!palette.m_showKybdChars) && palette.m_kybdCharSet.contains(c));
        }
    }
}
// end of class SymbolPalettePanel
