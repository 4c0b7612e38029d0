package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import javax.swing.Action;
import javax.swing.JRadioButton;

/**
 * The NavRadioButton is an extension of the JRadioButton that participates in the Navigation Engine.
 * <P>
 * Its resources are looked up under <i>RadioButton.navId</i>, and the navId
 * is also used as its action command.
 */
public class NavRadioButton extends JRadioButton implements NavAppComponent
{

    private String navId;
    private NavAppResources resources;

    /**
     * Constructor NavRadioButton using the navId as the initial text.
     * @param navId is the radio button identifier and its resources key.
     * @param parentComponent is the instance of the parent creating this radio button.
     */
    public NavRadioButton(String navId, NavAppComponent parentComponent)
    {
        // The navId is only the initial text; a name resource replaces it in
        // configureFromResources.
        super(navId);
        init(navId, parentComponent);
    }

    /**
     * Constructor NavRadioButton
     * @param navId is the radio button identifier and its resources key.
     * @param parentComponent is the instance of the parent creating this radio button.
     * @param action is the NavAppAction that will be performed by the Engine.
     */
    public NavRadioButton(String navId, NavAppComponent parentComponent, NavAppAction action)
    {
        super(action);
        init(navId, parentComponent);
    }

    /**
     * This constructor creates a radio button using the NavAppAction for its
     * navId and as its parent component.
     * @param action is the NavAppAction that will be performed by the Engine.
     */
    public NavRadioButton(NavAppAction action)
    {
        super(action);
        // The action doubles as the parent, so the button's resources nest under the action's
        // resources.
        init(action.getNavId(), action);
    }

    /**
     * This constructor creates a radio button using the navId of the NavAppAction.
     * @param parentComponent is the instance of the parent creating this radio button.
     * @param action is the NavAppAction that will be performed by the Engine.
     */
    public NavRadioButton(NavAppComponent parentComponent, NavAppAction action)
    {
        super(action);
        init(action.getNavId(), parentComponent);
    }

    /**
     * This constructor creates a radio button using the NavAppAction as its
     * parent component.
     * @param navId is the radio button identifier and its resources key.
     * @param action is the NavAppAction that will be performed by the Engine.
     */
    public NavRadioButton(String navId, NavAppAction action)
    {
        super(action);
        init(navId, action);
    }


    /**
     * Resources must be set before configureFromResources runs, since it reads them.
     */
    private void init(String navId, NavAppComponent parentComponent)
    {
        this.navId = navId;
        // Set after super(action), so the navId replaces any action command taken from the action.
        // Listeners can then identify the button by navId whatever its text.
        this.setActionCommand(navId);

        resources = new NavAppResources(parentComponent.getNavAppResources(), "RadioButton." + navId);

        configureFromResources();
    }

    /**
     * When built with an action, this runs from the superclass constructor, before init. At that
     * point navId and resources are still null.
     */
    protected void configurePropertiesFromAction(Action action)
    {
        super.configurePropertiesFromAction(action);

        NavButton.configurePropertiesFromAction(this, action);
    }

    protected void configureFromResources()
    {
      System.out.println("NavRadioButton Configure from Resources");
      System.out.println("Name : " + resources.getString("name"));

       // Only the first character is used as the key code. For example, "S" gives 83.
       String mnemonicStr = resources.getString("MnemonicKey", null);
       if (mnemonicStr != null && mnemonicStr.length() > 0)
        {
            Integer mnemonicInt = new Integer(mnemonicStr.charAt(0));
            setMnemonic(mnemonicInt.intValue());
        }

        NavAppResources resources = getNavAppResources();

        // Keeps the current text (navId or the action's name) when no name resource exists.
        setText(resources.getString("name", getText()));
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
}
