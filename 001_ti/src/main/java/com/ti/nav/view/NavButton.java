package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 *  An enhanced JButton.
 *  <p>
 *  Example of binding an action to a button:
 *  
 *  <pre>
 *  JButton saveDataButton = new NavButton( new NavSaveDataAction(this) );
 *  </pre>
 *  
 */
public class NavButton extends JButton implements NavAppComponent {

    /**
     *  Constructor which takes a string
     */
    public NavButton(String navId,NavAppComponent parentComponent) {
	super(navId);
	init(navId,parentComponent);
    }

    /**
     *  Constructor. 
     */
    public NavButton(String navId,NavAppComponent parentComponent,
	       NavAppAction action)
    {
        // JButton applies the action inside super(), before init runs, so
        // configurePropertiesFromAction must not rely on navId or resources.
        super(action);
	init(navId,parentComponent);
    }

    /**
     *  Constructor. 
     */
    public NavButton(NavAppAction action) {

        super(action);
	// The action also serves as the parent component that supplies resources.
	init(action.getNavId(),action);
    }

    /**
     *  Constructor specifying an action and whether it's a small or large button.
     */
    public NavButton(NavAppAction action, boolean smallIcon) {

        super(action);
	// Assigned after super() because field initializers run after the superclass constructor and
	// would reset it.
	this.smallIcon = smallIcon;
	init(action.getNavId(),action);
    }

    /**
     *  Constructor.
     */
    public NavButton(NavAppComponent parentComponent,
	       NavAppAction action)
    {
        super(action);
	init(action.getNavId(),parentComponent);
    }

    public NavButton(String navId, NavAppAction action) {
        super(action);
        init(navId,action);
    }

    public NavButton(String navId, NavAppAction action, boolean smallIcon) {
        super(action);
	this.smallIcon = smallIcon;
        init(navId,action);
    }

    private void init(String navId,NavAppComponent parentComponent) {
        this.navId = navId;
	resources = new NavAppResources(parentComponent.getNavAppResources(),
				"Button."+navId);
        configureFromResources();
    }


     protected void configurePropertiesFromAction(Action a)
     {
         super.configurePropertiesFromAction(a);

         configurePropertiesFromAction(this,a);
     }

     /**
      * Static so any AbstractButton can reuse it. A "MediumIcon" on the action replaces the icon
      * and clears the text, leaving an icon-only button. Without one, the action's text stays.
      */
     public static void configurePropertiesFromAction(AbstractButton b, Action a)
     {
         if ( a!=null )
         {
             //setIcon
             Icon icon = (Icon) a.getValue("MediumIcon");
             if (icon!=null)
             {
                 b.setIcon(icon);
                 b.setText(null);
             }
         }
     }

     protected void configureFromResources()
     {
         // Only fetches the resources; subclasses override this to apply them.
         getNavAppResources();
     }



    /**
     *  Returns <code>NavAppResources</code>
     *  @return <code>NavAppResources</code>
     */
    public NavAppResources getNavAppResources() { return resources; }


    /**
     *  Returns the navId of this component.
     *  @return Returns the navId of this component.
     */
    public String    getNavId() { return navId; }

    public boolean isSmallIcon()
    {
	return smallIcon;
    }

    private boolean smallIcon=false;

    private String  navId;
    private NavAppResources resources;
}
