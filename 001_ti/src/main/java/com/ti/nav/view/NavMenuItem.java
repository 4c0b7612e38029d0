package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * NavMenuItem (JMenuItem)
 */
public 
class NavMenuItem extends JMenuItem
    implements NavAppComponent, MouseListener
{

////////////////////////////////////////////////////////////////
//
// ATTRIBUTES
//
    
    private NavAppResources resources;
    private String navId;
    private NavAppView view;

////////////////////////////////////////////////////////////////
//
// PUBLIC INTERFACE
//

    /**
     * Constructor.
     */
    public 
    NavMenuItem(NavAppAction action)
    {
        // The action's own navId becomes this item's navId.
        this(action.getNavId(), action);
    }
    
        /**
     * Constructor.
     */
    public 
    NavMenuItem(String navId, NavAppAction action)
    {
        // super(action) calls configurePropertiesFromAction before navId, resources and view are
        // set. That override only touches the superclass and the tooltip.
        super(action);
        this.navId = navId;
        
        this.resources = new NavAppResources(
            action.getNavAppResources(),
            "MenuItem."+navId);
        
        this.view = action.getNavAppView();

        configureFromResources();
        addMouseListener( this );        
    }

    
    protected void
    configurePropertiesFromAction(Action a)
    {
        super.configurePropertiesFromAction(a);
        // Clears the tooltip taken from the action, so mouseEntered normally finds none and shows
        // the item text instead.
        setToolTipText(null);
    }

    /**
     * Configures the GUI, based on resource attributes.
     */
    protected void 
    configureFromResources() {

        NavAppResources resources = getNavAppResources();

        // ForceIcon defaults to true. Items without an icon get a blank 16-pixel one, which keeps
        // their text aligned with items that have icons.
        boolean menuIcon = resources.getBoolean("ForceIcon", true);
        if( menuIcon && getIcon()== null){        
            setIcon(BLANK_ICON);        
        }//if
    }

    public NavAppResources
    getNavAppResources()
    {
        return this.resources;
    }

    /**
     * Returns the navid for this NavMenuItem.
     */
    public String 
    getNavId()
    {
    	return this.navId;
    }

////////////////////////////////////////////////////////////////
//
// INTERFACE IMPLEMENTATION: MouseListener //
//

/** (Does nothing) */
public void mouseClicked(MouseEvent e){}

/** (Does nothing) */
public void mousePressed(MouseEvent e){}

/** (Does nothing) */
public void mouseReleased(MouseEvent e){}

/** Presents tooltip text in status bar. */
public void mouseEntered(MouseEvent e) {
    
	String status = getToolTipText();
	if( status == null || "".equals(status) )
	{
    	status = getText();
	}
	
	//don't show the HTML line break code in status bar
	if (status.indexOf("<br>") > 0){
	    status = removeLineBreak(status);
	}
	// view comes from the action in the constructor and must be non-null here and in mouseExited.
	this.view.getNavAppFrame().setStatusBarText( status );   
}//mouseEntered

/** Removes tooltip text from status bar. */
public void mouseExited(MouseEvent e) {
    
    this.view.getNavAppFrame().setStatusBarText( "" );    
}//mouseExited

/**
 * Removes the line break string from the input parameter.
 */
public static String removeLineBreak(String status)
{
    // Removes every "<br>" after the first character, for example "Open<br>file" becomes
    // "Openfile".
    StringBuffer bf = new StringBuffer(status);            
    int index=0;
    while (bf.indexOf("<br>") >0){
        index = bf.indexOf("<br>");
	    bf.replace(index, index+"<br>".length(), "");
	}
	return bf.toString();
}
////////////////////////////////////////////////////////////////
//
// Named Constants
//

	// 16-pixel square blank icon
	public static final Icon BLANK_ICON = 
	    new Icon () {
		    public void paintIcon(Component c, Graphics g, int x, int y) {}
		    // Paints nothing but reserves a 16 by 16 pixel slot.
		    public int getIconWidth() { return 16; }
		    public int getIconHeight() { return 16; }
    	};
}
