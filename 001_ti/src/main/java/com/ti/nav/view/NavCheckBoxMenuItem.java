/*
 * A check box menu item whose text, mnemonic and icon come from NavAppResources scoped under
 * "CheckBoxMenuItem." plus its navId. Built with a view, it reads Name and MnemonicKey itself;
 * built with an action, Swing configures it from the action and then a blank icon is forced unless
 * ForceIcon is false. While it is highlighted in a menu, the item writes its tooltip or text to
 * the status bar of the view's frame.
 */
package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 *
 *  A check box menu item configured from Navigator resources.
 *
 */
public class NavCheckBoxMenuItem extends JCheckBoxMenuItem implements NavAppComponent {

    /**
     *  Constructor.
     */
    public NavCheckBoxMenuItem(NavAppAction action) {
	this(action.getNavId(), action);
    }
    /**
     *  Constructor.
     */
    public NavCheckBoxMenuItem(String navId, NavAppView parentComponent) {
        this.navId = navId;
	view = parentComponent;
	NavAppResources parentRes = parentComponent.getNavAppResources();
        resources = new NavAppResources(parentRes,
                                        "CheckBoxMenuItem."+navId);
        configureFromResources(resources);
    }

    /**
     *  Constructor.
     */
    public NavCheckBoxMenuItem(String navId, NavAppAction action) {
        super(action);
	this.navId = navId;
	resources = new NavAppResources(action.getNavAppResources(),
                                        "CheckBoxMenuItem."+navId);
	view = action.getNavAppView();
        configureFromResources();
    }

     protected void configurePropertiesFromAction(Action a)
     {
         super.configurePropertiesFromAction(a);
	 // The tooltip the action supplies is cleared, so the status bar falls back to the item text
	 // unless a tooltip is set later.
	 setToolTipText(null);
    }

    protected void configureFromResources() {
      NavAppResources r          = getNavAppResources();
      // ForceIcon defaults to true, so an item without an icon still reserves a 16 by 16 space.
      boolean         forceIcon = r.getBoolean("ForceIcon",true);
      if ( forceIcon && getIcon() == null )
         setIcon(BLANK_ICON);
    }

    protected void configureFromResources(NavAppResources r) {
      String name = r.getString("Name",null);
      if( name != null) {
    	  setText(name);
      }
      String text = getText();
      // With no Name resource and no text, the navId becomes the label.
      if (text == null || "".equals(text)) {
    	  setText(navId);
      }
      
      
      String mnemonic = r.getString("MnemonicKey",null);
      if( mnemonic != null && mnemonic.length() > 0) {
    	  // Only the first character is used, so a MnemonicKey of "Fx" gives F.
    	  char c = mnemonic.charAt(0);
    	  setMnemonic(c);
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

    /**
     *  Shows the tool tip, or else the text, in the frame's status bar.
     */
    public void menuSelectionChanged(boolean isIncluded)
    {
	String status = getToolTipText();
	if(status == null || "".equals(status))
	    status = getText();
	
	// This needs a non-null view with a frame, taken from the constructor or from the action's
	// getNavAppView.
	view.getNavAppFrame().setStatusBarText(status);
	super.menuSelectionChanged(isIncluded);
    }

    private NavAppResources  resources;
    private String           navId;
    private NavAppView       view;

    /**
     * A single shared icon that paints nothing and only occupies 16 by 16 pixels.
     */
    public static final Icon BLANK_ICON = new Icon() {
	    public void paintIcon(Component c, Graphics g, int x, int y) {}
	    public int getIconWidth() { return 16; }
	    public int getIconHeight() { return 16; }
	};

}
