package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The NavTabbedPane is an extension of the JTabbedPane which allows it
 * to participate within the Navigation Engine.
 * <p>
 * To add a tab to the NavTabbedPane the child component must implement the
 * NavAppComponent interface.  The tab title is taken from the
 * <i>Tab.childNavId.title</i> resource, defaulting to the child's navId.
 */
public class NavTabbedPane extends JTabbedPane implements NavAppComponent
{

    private String navId;
    private NavAppResources resources;


    /**
     * Constructor NavTabbedPane
     * @param navId is the NavAppComponent identifier and its resources key.
     * @param parentComponent is the component whose resources are used.
     */
    public NavTabbedPane(String navId, NavAppComponent parentComponent)
    {
        super();


        this.navId = navId;

        // parentComponent must be non-null. Tab titles are looked up relative to this pane's
        // resources.
        resources = new NavAppResources(parentComponent.getNavAppResources(), "TabbedPane." + navId);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // NavAppComponent Interface
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ti.nav.model.NavAppComponent#getNavAppResources()
     */
    public NavAppResources getNavAppResources()
    {
        return resources;
    }

    /**
     * @see com.ti.nav.model.NavAppComponent#getNavId()
     */
    public String getNavId()
    {
        return navId;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // ADD CAPABILITY
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Adds a tab for a NavAppComponent, titled from the resources.
     * @param component the component to add; must implement NavAppComponent.
     * @throws IllegalArgumentException if the component is not a NavAppComponent.
     */
    public void addTab(final Component component)
    {

        // Only this single-argument overload enforces the rule; the inherited addTab and add
        // variants accept any component.
        if (!(component instanceof NavAppComponent))
        {
            throw new java.lang.IllegalArgumentException("component must be a NavAppComponent");
        }

        NavAppComponent navComp = (NavAppComponent)component;
        String navCompId = navComp.getNavId();

        // The key is relative to TabbedPane.navId; for a child "general" it reads
        // Tab.general.title there. It falls back to the child's navId.
        String title = resources.getString("Tab." +  navCompId + ".title", navCompId);
        // The component name is set to the tab text.
        component.setName(title);
        super.addTab(title, component);
    }
}
