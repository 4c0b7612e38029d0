package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.util.Logger;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

/** NavFrame (JFrame)
 *
 * Derived from JFrame, and nav resource-aware.
 */
public abstract 
class NavFrame extends JFrame
    implements NavAppComponent
{
////////////////////////////////////////////////////////////////
//
// ATTRIBUTES
//
    private String navId;
    private NavAppView view;
    private NavAppResources resources;

////////////////////////////////////////////////////////////////
//
// PUBLIC INTERFACE
//
    
    /**
     * Constructs a new, initially invisible Frame whose title comes from
     * the resources, using the default GraphicsConfiguration of the
     * default screen device.
     */
    public 
    NavFrame(String navId, NavAppView view)
    {
        init(navId, view);
    }
    
    /**
     * Constructs a new, initially invisible Frame whose title comes from
     * the resources, using the given GraphicsConfiguration.
     * 
     * @param gc the GraphicsConfiguration that is used to construct the new Frame
     */
    public 
    NavFrame(String navId, NavAppView view, GraphicsConfiguration gc)
    {
        super(gc);
        init(navId, view);
    }

    /**
     * Shared by both constructors and run after JFrame's constructor. It must stay ahead of pack
     * or setVisible, because setUndecorated throws once the frame is displayable.
     */
    private void
    init(String navId, NavAppView view)
    {
        this.navId = navId;
        this.view = view;

        // The view and its model must be non-null. Resources are scoped as "Frame.<navId>", so
        // navId "main" gives "Frame.main" under the model's resources.
        NavAppModel model = view.getNavAppModel();
        this.resources = new NavAppResources(
            model.getNavAppResources(),
            "Frame."+navId);

        // here, resources is non-null
        
        setTitle(getNavAppResources().getString("title", this.navId));
        // The current Swing values serve as defaults, so absent keys leave the frame unchanged.
        // The title falls back to navId.
        setResizable(getNavAppResources().getBoolean("isResizable", isResizable()));
        setUndecorated(getNavAppResources().getBoolean("isUndecorated", isUndecorated()));
    }
    
////////////////////////////////////////////////////////////////
//
// IMPLEMENTATION OF INTERFACE NavAppComponent
//

    public NavAppView
    getNavAppView()
    {
        return this.view;
    }

    public NavAppModel
    getNavAppModel()
    {
        // Read through the view on every call rather than stored.
        return this.view.getNavAppModel();
    }

    public NavAppResources
    getNavAppResources()
    {
        return this.resources;
    }

    public String 
    getNavId()
    {
        return this.navId;
    }
    
////////////////////////////////////////////////////////////////
//
// UTILITIES
//

    private static final Logger LOG = Logger.getInstance(NavDialog.class);
}
