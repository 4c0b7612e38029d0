package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;

/** NavMenu (JMenu)
 */
public 
class NavMenu extends JMenu
    implements NavAppComponent, MouseListener
{

////////////////////////////////////////////////////////////////
//
// ATTRIBUTES
//
    
    private NavAppComponent parent;
    private NavAppResources resources;
    private String navId;

////////////////////////////////////////////////////////////////
//
// PUBLIC INTERFACE
//

    
    /**
     * Constructor.
     */
    public 
    NavMenu(String navId, NavAppComponent parent)
    {
        this.navId = navId;

        this.resources = new NavAppResources(
            parent.getNavAppResources(), "Menu."+navId);
        
        // Runs before parent is assigned, so an override must not rely on parent.
        configureFromResources();
        
        this.parent = parent;
        
        // Add self as mouseListener to present tool tips in status bar
        addMouseListener( this );
    }

    /**
     * Configures the GUI, based on resource attributes.
     */
    protected void 
    configureFromResources() {

        NavAppResources r = this.resources;

        // Text is set only when "Name" exists. With no name, the check below falls back to navId,
        // for example "File" for navId "File".
        String name = r.getString("Name", null);
        if (name != null) {
            setText(name);
        }

        // use nav id as label if no name is defined
        String text = getText();
        if (text == null || "".equals(text)) {
            setText(this.navId);
        }

        String mnemonic = r.getString("MnemonicKey", null);
        if ((mnemonic != null) && (mnemonic.length() > 0)) {
            // Only the first character is used, so "Open" gives mnemonic 'O'.
            char c = mnemonic.charAt(0);
            setMnemonic(c);
        }
    }

    
    public NavAppResources
    getNavAppResources()
    {
        return this.resources;
    }

    
    /**
     * Returns the navid for this NavMenu.
     */
    public String 
    getNavId()
    {
    	return this.navId;
    }

    /** Shows the menu's status in the status bar while selected. */
    public boolean isSelected() {	
        // Only a menu whose parent is the NavAppView drives the status bar. Swing polls isSelected
        // repeatedly, so the text keeps being rewritten while the menu is open.
        if( this.parent instanceof NavAppView )
        {
            if (super.isSelected()) 
            {//display menu's status in statusbar
                String status =  getToolTipText();
                if (status == null || "".equals(status)) 
                {
                    status = getText();
                } //if

                ((NavAppView)this.parent).getNavAppFrame().setStatusBarText( status );
            }// if                        
        }//if
        
        return super.isSelected();
    }// isSelected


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
        
    // Same rule as isSelected: only menus owned directly by the NavAppView update the status bar.
    if( (this.parent instanceof NavAppView) == false)
    {
        return;
    }

	String status = getToolTipText();
	if( status == null || "".equals(status) )
	{
    	status = getText();
	}

	// reset status bar text
	((NavAppView)this.parent).getNavAppFrame().setStatusBarText( status );         	
}

/** Removes tooltip text from status bar. */
public void mouseExited(MouseEvent e) {
    
    // Mirrors mouseEntered, so only a menu that wrote the status bar clears it.
    if( (this.parent instanceof NavAppView) == false)
    {
        return;
    }

    ( (NavAppView)this.parent ).getNavAppFrame().setStatusBarText( "" );        
}
}
