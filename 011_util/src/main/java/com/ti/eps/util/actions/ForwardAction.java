package com.ti.eps.util.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * This class is used to define an action that forwards to a destination
 * action and mirrors the property changes of that destination.
 *
 * NOTE:  The ForwardAction is disabled while it has no destination.
 * Its destination must be updated as necessary when it should point to
 * another action to which it can forward.
 */
public class ForwardAction extends ApplicationAbstractAction {

	// Instance variables...
	Action m_destinationAction = null;

	/**
	 * Mirrors every property the destination reports, including "enabled", so this action tracks
	 * the destination's state while connected.
	 */
	PropertyChangeListener m_pcl = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				putValue(evt.getPropertyName(), evt.getNewValue());
			}
		};
		
	public ForwardAction(String name, Icon acmdicon, Icon mediumicon, 
						 String desc, String shrt) {
		super(name, acmdicon, mediumicon, desc, shrt);
		setEnabled(false);
	}
	
	/**
	 * Detaches from the old destination before switching, so its changes stop reaching this
	 * action. A null destination disables this action.
	 */
	public void setDestinationAction(Action action) {
		// Disconnect if possible
		if(m_destinationAction != null)
			m_destinationAction.removePropertyChangeListener(m_pcl);
	
		// Update...
		m_destinationAction = action;
		if(m_destinationAction != null)  {
			// Become as live as possible...
			setEnabled(m_destinationAction.isEnabled());
			// Connect to someone who knows things...
			m_destinationAction.addPropertyChangeListener(m_pcl);
		}
		else
			setEnabled(false);
	}
	
    public void actionPerformed(ActionEvent e) {
		// Requires a destination. The disabled state keeps Swing buttons and menus from calling
		// this while none is set.
		m_destinationAction.actionPerformed(e);
    }


}
