package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/** NavLabel (JLabel)
 */
public 
class NavLabel extends JLabel
    implements NavAppComponent
{

////////////////////////////////////////////////////////////////
//
// ATTRIBUTES
//

    private static final String uiClassID = "NavLabelUI";
    /**
     * Resources and navId stay null for labels built with the JLabel-style constructors, which
     * never call configureFromResources.
     */
    private NavAppResources resources;
    private String navId;
    
////////////////////////////////////////////////////////////////
//
// PUBLIC INTERFACE
//
    
    public 
    NavLabel(String navId, NavAppComponent parentComponent)
    {
        this.navId = navId;
        
        NavAppResources parentRes = parentComponent.getNavAppResources();

        // Scoped as "Label.<navId>" under the parent's resources, so parentComponent must be
        // non-null.
        this.resources = new NavAppResources(parentRes, "Label."+navId);

        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // fields are initialized.
        configureFromResources(this.resources);
    }

    /** Creates a <code>NavLabel</code> instance with the specified
     * text, image, and horizontal alignment.
     * The label is centered vertically in its display area.
     * The text is on the trailing edge of the image.
     *
     * @param text  The text to be displayed by the label
     * @param icon  The image to be displayed by the label
     * @param horizontalAlignment an integer specifying the alignment,
     *        one of the following constants defined in SwingConstants:
     *        LEFT,CENTER,RIGHT,LEADING,TRAILING.  The default value
     *        is the <code>CENTER</code> property of this class.
     */
    public NavLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    }

    /** Creates a <code>NavLabel</code> instance with the specified
     * text and horizontal alignment.
     * The label is centered vertically in its display area.
     *
     * @param text  The text to be displayed by the label
     * @param horizontalAlignment an integer specifying the alignment,
     *        one of the following constants defined in SwingConstants:
     *        LEFT,CENTER,RIGHT,LEADING,TRAILING..  The default value
     *        is the <code>CENTER</code> property of this class.
     */
    public NavLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    }

    /** Creates a <code>NavLabel</code> instance with the specified
     * text.
     * The label is aligned against the leading edge of its display area,
     * and centered vertically.
     *
     * @param text  The text to be displayed by the label
     */
    public NavLabel(String text) {
    super(text);
    }

    /** Creates a <code>NavLabel</code> instance with the specified
     * image. The label is centered vertically and horizontally
     * in its display area.
     *
     * @param image  The icon to be displayed by the label
     * @param horizontalAlignment an integer specifying the alignment,
     *        one of the following constants defined in SwingConstants:
     *        LEFT,CENTER,RIGHT,LEADING,TRAILING.  The default value
     *        is the <code>CENTER</code> property of this class.
     */
    public NavLabel(Icon image, int horizontalAlignment) {
    super(image, horizontalAlignment);
    }

    /** Creates a <code>NavLabel</code> instance with the specified
     * image. The label is centered vertically and horizontally
     * in its display area.
     *
     * @param image  The icon to be displayed by the label
     */
    public NavLabel(Icon image) {
    super(image);
    }

    public NavLabel() {
    super();
    }


    public NavAppResources
    getNavAppResources()
    {
        return this.resources;
    }

    /** Configures the GUI, based on resource attributes.
     * This method is invoked once shortly after construction, or
     * whenever the resource attributes have explicitly changed.
     */
    protected void 
    configureFromResources(NavAppResources resources)
    {
        // The leading space pads the text away from the edge. With navId "ok" and no "text" key,
        // the label shows " ok".
        setText(" "+resources.getString("text", this.navId));
    }

    
    /**
     * Returns the navid for this NavLabel.
     */
    public String 
    getNavId()
    {
        return this.navId;
    }

////////////////////////////////////////////////////////////////
//
// ADJUSTMENTS
//
    
    /**
     * Overrides <code>JComponent.getUIClassID</code>.
     * 
     * @return The string "NavLabelUI"
     */
    public 
    String getUIClassID() 
    {
        // JLabel's constructor reaches this through updateUI before any NavLabel field is set, so
        // only the static uiClassID is read. The UI class is registered on first use, and no
        // separate setup is needed before creating a label.
        final UIDefaults uiDef = UIManager.getDefaults();

        // If there is no such new UI in UIDefaults add appropriate
        // key-value pair into UIDefaults
        if (uiDef.get(uiClassID) == null) {
            uiDef.put(uiClassID, "com.ti.nav.view.plaf.NavLabelUI");
        }
        return uiClassID;
    }
}
