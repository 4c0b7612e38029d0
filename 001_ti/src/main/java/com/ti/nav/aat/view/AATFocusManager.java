package com.ti.nav.aat.view;

import com.ti.nav.model.NavAppComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.UIManager;

public class AATFocusManager {

	private JTable table;
	private NavAppComponent view;
	
	/**
	 * Watches the permanent focus owner and shades the table's selection
	 * background depending on whether the focus is inside the table.
	 * 
	 * @param view
	 * @param table
	 */
	public AATFocusManager(NavAppComponent view, JTable table) {
		this.view = view;
		this.table = table;
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		PropertyChangeListener pcl = createPropertyChangeListener();
		// The permanent focus owner ignores temporary focus changes, such as an open popup menu,
		// so those do not grey out the table's selection.
		kfm.addPropertyChangeListener("permanentFocusOwner", pcl);		
	}

	/**
	 * Creates a property change listener that changes the selection background
	 * color based on which component has the keyboard focus. 
	 * @return
	 */
	private PropertyChangeListener createPropertyChangeListener() {
		
		return new PropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent pce) {
				Object pce_new = pce.getNewValue();
				// A null new owner leaves the current selection colour and the MainFrame focus
				// flag unchanged.
				if (pce_new == null) return; //ignore anything falling thru to null
									
				//has table parent (myself) gotten or lost focus?
				boolean isLocalComponent = false;				
				if (pce_new instanceof Component) {
					//Sometimes a panel will delegate focus to the table
					//within, so both the table and its "top" ancestor count
					isLocalComponent = isLocalComponent((Component) pce_new);
				}
								
				final Color currentColor = table.getSelectionBackground();
				final Color newColor = isLocalComponent 
						? UIManager.getColor("Table.selectionBackground") 
						: Color.lightGray;
				final boolean focused = isLocalComponent; //to be given to parent MainFrame
				// The colour is only set when it differs, so the table is not updated again when
				// the shade has not changed.
				if (!currentColor.equals(newColor)) {
					table.setSelectionBackground(newColor);
				}
				
				// MainFrame is told the focus state on every permanent-focus event, even when the
				// colour stayed the same.
				if (view instanceof MainFrame) {
					MainFrame mfview = (MainFrame) view;
					mfview.setFocused(focused);
				}
			}
		};
	}
	
	/**
	 * Returns true if c or any ancestor is the table or is named "top", so focus anywhere inside a
	 * container named "top" counts as local.
	 */
	private boolean isLocalComponent(Component c) {
		while (c != null) {
			if (c == table) return true;
			if ("top".equals(c.getName())) return true;
			c = c.getParent();
		}
		return false;
	}

}
