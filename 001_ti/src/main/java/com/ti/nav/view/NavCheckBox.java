package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import javax.swing.JCheckBox;

/**
 *  An enhanced JCheckBox.
 *
 */
public class NavCheckBox extends JCheckBox implements NavAppComponent {

    /**
     *  Constructor. Set the text, mnemonic, and checked status.
     */
    public NavCheckBox(NavAppAction action) 
    {
	super(action);
	init(action.getNavId(),action);
    }

    /**
     *  Constructor. Set the text, mnemonic, and checked status.
     */
    public NavCheckBox(String navId, NavAppAction action) {
        super(action);
        init(navId,action);
    }

    /**
     *  Constructor. Set the text, mnemonic, and checked status.
     */
    public NavCheckBox(String navId, NavAppComponent parentComponent) {
        super(navId);
        init(navId,parentComponent);
    }

    /**
     *  Constructor. Set the text, mnemonic, and checked status.
     */
    public NavCheckBox(String navId, NavAppComponent parentComponent,boolean bool) {
        super(navId,bool);
        init(navId,parentComponent);
    }

    /**
     * Resources are scoped under "CheckBox." plus navId. The fields are set before
     * configureFromResources reads them.
     */
    private void init(String navId,NavAppComponent parentComponent) {
        this.navId = navId;
	resources = new NavAppResources(parentComponent.getNavAppResources(),
                "CheckBox."+navId);
        configureFromResources();
    }

     protected void configureFromResources()
     {
         NavAppResources r = getNavAppResources();
         // Replaces any text set by the action or constructor. navId is shown when no "text"
         // resource exists.
         setText(r.getString("text", navId));

         String mnemonicStr = r.getString("MnemonicKey",null);
         // Only the first character is used; an empty value leaves the mnemonic unset.
         if ( mnemonicStr!=null && mnemonicStr.length() > 0)
         {
             // The character code is passed unchanged, so the key should be an uppercase letter to
             // match its VK_ constant.
             Integer mnemonicInt = new Integer(mnemonicStr.charAt(0));
             setMnemonic(mnemonicInt.intValue());
         }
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


    private String           navId;
    private NavAppResources  resources;
}
