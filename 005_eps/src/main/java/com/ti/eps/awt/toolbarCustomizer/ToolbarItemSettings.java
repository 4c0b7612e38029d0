package com.ti.eps.awt.toolbarCustomizer;

import javax.swing.Icon;

/**
 * Description of a toolbar item.
 * 
 * @see ToolbarCustomizer
 */
public class ToolbarItemSettings implements Cloneable {
    /**
     * These values are also the indices of the icon and text combo items in ToolbarCustomizer.
     * Renumbering them changes what each combo entry selects.
     */
    public static final int ICON_OPTION_LARGE_ICON = 0;
    public static final int ICON_OPTION_NO_ICON = 2;
    public static final int ICON_OPTION_SMALL_ICON = 1;
    public static final int TEXT_OPTION_NO_TEXT = 0;
    public static final int TEXT_OPTION_TEXT_ON_BOTTOM = 4;
    public static final int TEXT_OPTION_TEXT_ON_LEFT = 2;
    public static final int TEXT_OPTION_TEXT_ON_RIGHT = 1;
    public static final int TEXT_OPTION_TEXT_ON_TOP = 3;

    /**
     * The id of the item
     */
    String m_id;

    /**
     * Whether this item is selected
     */
    boolean m_isSelected;

    /**
     * The large icon
     */
    Icon m_largeIcon;

    /**
     * Long description for the item (used as tooltip).
     */
    String m_longDescription;
    Icon m_medIcon;

    /**
     * The name of the item, for display in lists
     */
    String m_name;

    /**
     * Short description of the item.
     */
    String m_shortDescription;
    Icon m_smallIcon;

    /**
     * Creates a new <code>ToolbarItemSettings</code> instance.
     */
    public ToolbarItemSettings(String id, String name,
	    String shortDescription, String longDescription, Icon smallIcon,
	    Icon medIcon, Icon largeIcon) {
	m_id = id;
	m_name = name;
	m_shortDescription = shortDescription;
	m_longDescription = longDescription;
	m_smallIcon = smallIcon;
	m_medIcon = medIcon;
	m_largeIcon = largeIcon;
	m_isSelected = false;
    }

    public Object clone() throws CloneNotSupportedException {
	// This is a shallow copy: the clone shares the name, description and icon objects with this
	// instance.
	ToolbarItemSettings ts = (ToolbarItemSettings) super.clone();

	ts.m_id = m_id;
	ts.m_name = m_name;
	ts.m_shortDescription = m_shortDescription;
	ts.m_longDescription = m_longDescription;
	ts.m_smallIcon = m_smallIcon;
	ts.m_medIcon = m_medIcon;
	ts.m_largeIcon = m_largeIcon;
	ts.m_isSelected = m_isSelected;

	return ts;
    }

    public String getID() {
	return m_id;
    }

    /**
     * Get the icon for the parameter passed in. Acceptable parameters are: <br>
     * <br>
     * ICON_OPTION_LARGE_ICON <br>
     * ICON_OPTION_SMALL_ICON <br>
     * ICON_OPTION_NO_ICON <br>
     * 
     * @param iconType
     *            one of the ICON_OPTION constants
     * @return the matching icon, or null for no icon
     */
    public Icon getIcon(int iconType) {
	// Any other value, including -1 for an empty combo selection, gives no icon.
	switch (iconType) {
	case ICON_OPTION_LARGE_ICON:
	    return m_largeIcon;

	case ICON_OPTION_SMALL_ICON:
	    return m_smallIcon;

	case ICON_OPTION_NO_ICON:
	    return null;
	}

	return null;
    }

    /**
     * Long description used for tooltip
     */
    public String getLongDescription() {
	return m_longDescription;
    }

    /**
     * Name of the item, displayed on lists
     */
    public String getName() {
	return m_name;
    }

    public String getShortDescription() {
	return m_shortDescription;
    }

    /**
     * Whether the item is selected
     */
    public boolean isSelected() {
	return m_isSelected;
    }

    /**
     * Sets whether the item is selected
     */
    void setSelected(boolean selected) {
	m_isSelected = selected;
    }

    /**
     * Lists display this value, and the renderer compares it with the separator label. It must not
     * be null, because the renderer calls equals on it.
     */
    public String toString() {
	return m_name;
    }
}
