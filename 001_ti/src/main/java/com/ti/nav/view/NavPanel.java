package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import javax.swing.JPanel;

/**
 * The NavPanel is an implementation of a <code>JPanel</code> with the
 * addition of being able to participate with the General Nav Engine
 * <p>
 * When it has a navId, its resources are those of the parent
 * under the <i>Panel.navId</i> prefix; otherwise it uses the
 * parent's resources directly.
 */
public class NavPanel extends JPanel implements NavAppComponent
{
    private String navId;
    private NavAppResources resources;


    /**
     * Constructor for NavPanel
     */
    public NavPanel()
    {
        // Without a navId or parent, resources stay null until setNavAppResources is called.
        super();
    }

    /**
     * Constructor for NavPanel associated to the navId; no resources
     * are set.
     * @param navId The name of the panel within the Navigation Engine.
     */
    public NavPanel(String navId)
    {
        super();
        this.navId = navId;

    }

    /**
     * Constructor for NavPanel that identifies itself to the
     * navId and derives its resources from the parent component.
     *
     * @param navId The name of the panel within the Navigation Engine.
     * @param parentComponent The component whose resources this panel's
     *                        resources are derived from.
     */
    public NavPanel(String navId, NavAppComponent parentComponent)
    {
        super();
        this.navId = navId;

        // navId is assigned first because setNavAppResources reads it to pick the prefix.
        // parentComponent must be non-null.
        setNavAppResources(parentComponent.getNavAppResources());
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // NavAppComponent Interface
    ////////////////////////////////////////////////////////////////////////////////////////////

    public NavAppResources getNavAppResources()
    {
        return resources;
    }

    protected void setNavAppResources(NavAppResources parentResources)
    {
        // Without a navId the panel shares the parent's resources object instead of nesting under
        // a prefix.
        if (navId != null)
        {
            this.resources = new NavAppResources(parentResources, "Panel." + navId);
        }
        else
        {
            this.resources = parentResources;
        }
    }

    public String getNavId()
    {
        return navId;
    }
}
